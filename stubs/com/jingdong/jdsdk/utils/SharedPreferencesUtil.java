/*
 * Stand-in for the shopping app's SDK: its shared preferences store.
 */
package com.jingdong.jdsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jingdong.jdsdk.JdSdk;

/**
 * Reads and writes the SDK's one preferences file.
 */
public final class SharedPreferencesUtil {
    private static final String FILE_NAME = "jdsdk";

    private SharedPreferencesUtil() {
    }

    public static SharedPreferences getSharedPreferences() {
        return JdSdk.getInstance().getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }
}
