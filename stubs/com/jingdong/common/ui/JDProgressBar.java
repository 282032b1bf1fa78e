/*
 * Stand-in for the shopping app's SDK: its loading indicator.
 */
package com.jingdong.common.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * An indeterminate spinner that centres itself when added to a RelativeLayout.
 */
public class JDProgressBar extends ProgressBar {
    public JDProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }
}
