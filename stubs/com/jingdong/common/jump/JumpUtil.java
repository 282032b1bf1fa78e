/*
 * Stand-in for the shopping app's SDK: its jump dispatcher.
 */
package com.jingdong.common.jump;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jingdong.common.entity.JumpEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the target of a jump. Only web pages (des "m") can be opened here: they go to an
 * ACTION_VIEW intent; the app's other targets are logged.
 */
public final class JumpUtil {
    private static final String TAG = "JumpUtil";

    private JumpUtil() {
    }

    /**
     * @param source the caller's jump source code (-1 for none), only logged
     */
    public static void execJump(Context context, JumpEntity jump, int source) {
        String url = null;
        if ("m".equals(jump.des) && jump.params != null) {
            try {
                url = new JSONObject(jump.params).optString("url");
            } catch (JSONException e) {
                Log.e(TAG, "bad jump params: " + jump.params, e);
            }
        }
        if (TextUtils.isEmpty(url)) {
            Log.d(TAG, "jump not opened, des: " + jump.des + ", params: " + jump.params + ", source: " + source);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no app opens " + url, e);
        }
    }
}
