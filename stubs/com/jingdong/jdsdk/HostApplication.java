/*
 * Stand-in for the shopping app's SDK: the host application's start-up, which gives the SDK its
 * context and sets up Fresco.
 */
package com.jingdong.jdsdk;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

/**
 * The application class that the manifest names.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        JdSdk.getInstance().setApplicationContext(this);
        // Fresco.initialize also loads native code, so only the pipeline, without its native
        // code, and the drawee builder are set up.
        ImagePipelineFactory.initialize(ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
        SimpleDraweeView.initialize(new PipelineDraweeControllerBuilderSupplier(this));
    }
}
