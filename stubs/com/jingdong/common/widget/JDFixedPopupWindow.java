/*
 * Stand-in for the shopping app's SDK: its drop-down popup window.
 */
package com.jingdong.common.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose MATCH_PARENT height, shown as a drop-down, fills the screen below the
 * anchor only: since Android 7 such a popup would cover the anchor too.
 */
public class JDFixedPopupWindow extends PopupWindow {
    private final boolean fillBelowAnchor;

    public JDFixedPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        fillBelowAnchor = height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (fillBelowAnchor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect anchorRect = new Rect();
            anchor.getGlobalVisibleRect(anchorRect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - anchorRect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
