/*
 * Stand-in for the shopping app's SDK: its rounded background drawable.
 */
package com.jingdong.common.ui;

import android.graphics.drawable.GradientDrawable;

/**
 * A rectangle filled with color, with corners of radius pixels and an edge of strokeWidth
 * pixels in the same color.
 */
public class RoundConerDrawable extends GradientDrawable {
    public RoundConerDrawable(int color, int radius, int strokeWidth) {
        setShape(RECTANGLE);
        setColor(color);
        setCornerRadius(radius);
        setStroke(strokeWidth, color);
    }
}
