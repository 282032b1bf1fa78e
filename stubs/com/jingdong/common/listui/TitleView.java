/*
 * Stand-in for the shopping app's SDK: the title bar of its list screens.
 */
package com.jingdong.common.listui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A title bar that shows the title view the screen gives it.
 */
public class TitleView extends FrameLayout {
    public TitleView(Context context) {
        super(context);
    }

    /**
     * Replaces the bar's content with title.
     */
    public void setCustomTitle(View title) {
        removeAllViews();
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
