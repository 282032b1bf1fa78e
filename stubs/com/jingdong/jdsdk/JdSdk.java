/*
 * Stand-in for the shopping app's SDK: the SDK singleton that hands out the host's application
 * context.
 */
package com.jingdong.jdsdk;

import android.content.Context;

/**
 * Holds the host application's context; HostApplication sets it when the process starts.
 */
public final class JdSdk {
    private static final JdSdk INSTANCE = new JdSdk();

    private Context applicationContext;

    private JdSdk() {
    }

    public static JdSdk getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    void setApplicationContext(Context context) {
        applicationContext = context;
    }
}
