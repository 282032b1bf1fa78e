/*
 * Stand-in for the shopping app's SDK: the base activity of its screens.
 */
package com.jingdong.common;

import android.support.v4.app.FragmentActivity;

import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * A FragmentActivity that reports a page view on every resume unless the screen turns that off
 * to report its own.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Whether the screen was opened from a notification.
     */
    protected boolean isFromNF;

    private boolean useBasePV = true;

    public void setUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    public BaseActivity getThisActivity() {
        return this;
    }

    /**
     * The title bar's back button: closes the screen.
     */
    public void onTitleBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useBasePV) {
            JDMtaUtils.sendPagePv(this, this, "", getClass().getSimpleName(), "");
        }
    }
}
