/*
 * Stand-in for the shopping app's SDK: its popup window with a root container.
 */
package com.jingdong.common.widget.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A PopupWindow of an activity whose content is a frame that views are added to.
 */
public class JDPopupWindow extends PopupWindow {
    private final FrameLayout root;

    public JDPopupWindow(Activity activity) {
        super(activity);
        root = new FrameLayout(activity);
        setContentView(root);
    }

    public void addRootContent(View view) {
        root.addView(view);
    }
}
