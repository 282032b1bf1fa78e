/*
 * Stand-in for the shopping app's SDK: its image placeholder.
 */
package com.jingdong.app.util.image.placeholder;

import android.graphics.drawable.ColorDrawable;

/**
 * A solid light grey placeholder. The type picks one of the host's placeholder styles; here
 * all of them look the same.
 */
public class JDPlaceholderDrawable extends ColorDrawable {
    private static final int COLOR = 0xFFF2F2F2;

    public JDPlaceholderDrawable(int type) {
        super(COLOR);
    }
}
