/*
 * Stand-in for the shopping app's SDK: its layout inflating helper.
 */
package com.jingdong.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jingdong.jdsdk.JdSdk;

/**
 * Inflates a layout, attached to root when root is not null (as LayoutInflater.inflate does).
 */
public final class ImageUtil {
    private ImageUtil() {
    }

    /**
     * Inflates with the application context.
     */
    public static View inflate(int layoutId, ViewGroup root) {
        return inflate(JdSdk.getInstance().getApplicationContext(), layoutId, root);
    }

    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }
}
