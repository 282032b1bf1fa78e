/*
 * Stand-in for the shopping app's SDK: its screen-size scaling helper.
 */
package com.jingdong.jdsdk.utils;

import com.jingdong.jdsdk.JdSdk;

/**
 * Scales a length from a 720 or 750 pixel wide design to the screen's width.
 */
public final class DPIUtil {
    private DPIUtil() {
    }

    public static int getWidthByDesignValue720(int designValue) {
        return scale(designValue, 720);
    }

    public static int getWidthByDesignValue750(int designValue) {
        return scale(designValue, 750);
    }

    private static int scale(int designValue, int designWidth) {
        int screenWidth = JdSdk.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        return Math.round(designValue * screenWidth / (float) designWidth);
    }
}
