/*
 * Stand-in for the shopping app's SDK: its toast helper.
 */
package com.jingdong.jdsdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.jingdong.jdsdk.JdSdk;

/**
 * Shows short messages as toasts.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(String msg) {
        Toast.makeText(JdSdk.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows msg in the screen's centre. iconType picks the host's icon (1 failure, 2 success),
     * which the stand-in does not draw; duration is Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showToastInCenter(Context context, byte iconType, String msg, int duration) {
        Toast toast = Toast.makeText(context, msg, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
