/*
 * Stand-in for the shopping app's SDK: its log switch and logger.
 */
package com.jingdong.corelib.utils;

/**
 * Debug and error logging switches, both on, and a debug logger over android.util.Log.
 */
public final class Log {
    public static boolean D = true;
    public static boolean E = true;

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
