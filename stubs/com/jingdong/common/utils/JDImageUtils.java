/*
 * Stand-in for the shopping app's SDK: its image loader, built on Fresco.
 */
package com.jingdong.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jingdong.app.util.image.JDDisplayImageOptions;
import com.jingdong.app.util.image.assist.JDFailReason;
import com.jingdong.app.util.image.listener.JDImageLoadingListener;

/**
 * Shows an image uri in an ImageView. "res:///id" sets that resource at once; an empty uri shows
 * the options' empty-uri image; any other uri is loaded by Fresco into a SimpleDraweeView, with
 * the options' loading and failure images (a plain ImageView cannot load it and shows the
 * failure image).
 */
public final class JDImageUtils {
    private static final String RES_PREFIX = "res:///";

    private JDImageUtils() {
    }

    public static void displayImage(String uri, ImageView imageView, JDDisplayImageOptions options) {
        displayImage(uri, imageView, options, (JDImageLoadingListener) null);
    }

    /**
     * @param flag a host loading flag that the stand-in does not use
     */
    public static void displayImage(String uri, ImageView imageView, JDDisplayImageOptions options, boolean flag) {
        displayImage(uri, imageView, options, (JDImageLoadingListener) null);
    }

    public static void displayImage(String uri, ImageView imageView, JDDisplayImageOptions options, JDImageLoadingListener listener) {
        if (TextUtils.isEmpty(uri) || uri.startsWith(RES_PREFIX)) {
            if (listener != null) {
                listener.onLoadingStarted(uri, imageView);
            }
            if (TextUtils.isEmpty(uri) && imageView instanceof SimpleDraweeView) {
                // The hierarchy keeps the view's placeholder scale type.
                ((SimpleDraweeView) imageView).setController(null);
                ((SimpleDraweeView) imageView).getHierarchy().setPlaceholderImage(options.getImageForEmptyUri(imageView.getResources()));
            } else if (TextUtils.isEmpty(uri)) {
                imageView.setImageDrawable(options.getImageForEmptyUri(imageView.getResources()));
            } else {
                imageView.setImageResource(Integer.parseInt(uri.substring(RES_PREFIX.length())));
            }
            if (listener != null) {
                Drawable drawable = imageView.getDrawable();
                listener.onLoadingComplete(uri, imageView, drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null);
            }
            return;
        }
        if (!(imageView instanceof SimpleDraweeView)) {
            imageView.setImageDrawable(options.getImageOnFail(imageView.getResources()));
            if (listener != null) {
                listener.onLoadingFailed(uri, imageView, new JDFailReason(new IllegalArgumentException("not a SimpleDraweeView")));
            }
            return;
        }
        SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        hierarchy.setPlaceholderImage(options.getImageOnLoading(imageView.getResources()));
        hierarchy.setFailureImage(options.getImageOnFail(imageView.getResources()));
        DraweeController controller = new PipelineDraweeControllerBuilderSupplier(imageView.getContext()).get()
                .setUri(Uri.parse(uri))
                .setOldController(draweeView.getController())
                .setControllerListener(listener == null ? null : new ListenerBridge(uri, imageView, listener))
                .build();
        draweeView.setController(controller);
    }

    /**
     * Passes Fresco's controller events on to a JDImageLoadingListener.
     */
    private static final class ListenerBridge extends BaseControllerListener<ImageInfo> {
        private final String uri;
        private final View view;
        private final JDImageLoadingListener listener;
        private boolean finished;

        ListenerBridge(String uri, View view, JDImageLoadingListener listener) {
            this.uri = uri;
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            listener.onLoadingStarted(uri, view);
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            finished = true;
            Bitmap bitmap = imageInfo instanceof CloseableStaticBitmap ? ((CloseableStaticBitmap) imageInfo).getUnderlyingBitmap() : null;
            listener.onLoadingComplete(uri, view, bitmap);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            finished = true;
            listener.onLoadingFailed(uri, view, new JDFailReason(throwable));
        }

        @Override
        public void onRelease(String id) {
            // Released before an outcome: the load was dropped.
            if (!finished) {
                finished = true;
                listener.onLoadingCancelled(uri, view);
            }
        }
    }
}
