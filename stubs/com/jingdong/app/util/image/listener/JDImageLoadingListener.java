/*
 * Stand-in for the shopping app's SDK: the callbacks of an image load.
 */
package com.jingdong.app.util.image.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.jingdong.app.util.image.assist.JDFailReason;

/**
 * Told when a load of imageUri into view starts and how it ends.
 */
public interface JDImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, JDFailReason failReason);

    /**
     * loadedImage is null when the image is not a plain bitmap.
     */
    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
