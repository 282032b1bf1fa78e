/*
 * Stand-in for the shopping app's SDK: its analytics reporter. Events are only logged.
 */
package com.jingdong.jdsdk.mta;

import android.content.Context;
import android.util.Log;

/**
 * Logs click events, page views and traffic-source updates.
 */
public final class JDMtaUtils {
    private static final String TAG = "JDMtaUtils";

    private JDMtaUtils() {
    }

    public static void onClickWithPageId(Context context, String eventId, String className, String pageId) {
        Log.d(TAG, "click " + eventId + ", class: " + className + ", page: " + pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String className, String eventParam, String pageId) {
        Log.d(TAG, "click " + eventId + ", class: " + className + ", param: " + eventParam + ", page: " + pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String className, String eventParam, String pageParam, String pageId) {
        Log.d(TAG, "click " + eventId + ", class: " + className + ", param: " + eventParam + ", page param: " + pageParam + ", page: " + pageId);
    }

    /**
     * Reports a page view of page, an activity or fragment.
     */
    public static void sendPagePv(Context context, Object page, String pageParam, String pageId, String extra) {
        Log.d(TAG, "page view " + pageId + ", page: " + page.getClass().getName() + ", param: " + pageParam + ", extra: " + extra);
    }

    public static void updateJdv(Context context, String jdv) {
        Log.d(TAG, "traffic source: " + jdv);
    }
}
