/*
 * Stand-in for the shopping app's SDK: its grid view.
 */
package com.jingdong.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A plain GridView, usable in layouts and as a base class.
 */
public class JDGridView extends GridView {
    public JDGridView(Context context) {
        super(context);
    }

    public JDGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
