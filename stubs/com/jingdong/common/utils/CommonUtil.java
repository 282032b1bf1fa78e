/*
 * Stand-in for the shopping app's SDK: its common helpers.
 */
package com.jingdong.common.utils;

import com.jingdong.jdsdk.utils.SharedPreferencesUtil;

/**
 * Remembers per key whether a one-time guide has been shown.
 */
public final class CommonUtil {
    private static final String GUIDED_PREFIX = "guided_";

    private CommonUtil() {
    }

    public static boolean activityIsGuided(String key) {
        return SharedPreferencesUtil.getSharedPreferences().getBoolean(GUIDED_PREFIX + key, false);
    }

    public static void setIsGuided(String key) {
        SharedPreferencesUtil.getSharedPreferences().edit().putBoolean(GUIDED_PREFIX + key, true).apply();
    }
}
