/*
 * Stand-in for the shopping app's SDK: its custom font helper.
 */
package com.jingdong.jdsdk.utils;

import android.widget.TextView;

/**
 * The font types name fonts bundled with the host app. None ship here, so the text view keeps
 * its default typeface.
 */
public final class FontsUtil {
    private FontsUtil() {
    }

    public static void changeTextFont(TextView textView, int fontType) {
        // No font files: nothing to change.
    }
}
