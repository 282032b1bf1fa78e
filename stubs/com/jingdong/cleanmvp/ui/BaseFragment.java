/*
 * Stand-in for the shopping app's SDK: the base fragment of its screens.
 */
package com.jingdong.cleanmvp.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jingdong.common.BaseActivity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * A support Fragment of a BaseActivity. Subclasses build their views in onCreateViews; a page
 * view is reported on every visible resume unless the subclass turns that off.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The activity this fragment is attached to.
     */
    public BaseActivity thisActivity;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean useBasePV = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        thisActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViews(inflater, savedInstanceState);
    }

    public abstract View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState);

    public void setIsUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    /**
     * Runs action on the main thread after delayMillis; pending actions are dropped in onDestroy.
     */
    public void post(Runnable action, int delayMillis) {
        handler.postDelayed(action, delayMillis);
    }

    /**
     * Key events the host activity passes on; returns true when consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (useBasePV && getUserVisibleHint()) {
            JDMtaUtils.sendPagePv(thisActivity, this, "", getClass().getSimpleName(), "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
