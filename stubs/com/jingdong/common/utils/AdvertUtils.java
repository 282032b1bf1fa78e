/*
 * Stand-in for the shopping app's SDK: its ad tracking. The traffic source is only logged.
 */
package com.jingdong.common.utils;

import android.util.Log;

/**
 * Hands a traffic source on to the web pages' tracking parameter.
 */
public final class AdvertUtils {
    private AdvertUtils() {
    }

    public static void changeJdvToMParam(String jdv) {
        Log.d("AdvertUtils", "traffic source to web pages: " + jdv);
    }
}
