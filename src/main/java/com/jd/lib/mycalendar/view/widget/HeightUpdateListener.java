/*
 * Writes each animated integer from a value animator into the view's layout height. One
 * LayoutParams object is reused, so the view's height follows the animation frame by frame.
 */
package com.jd.lib.mycalendar.view.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * @Description: 高度变化监听器
 */
final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ViewGroup.LayoutParams params;
    final View view;

    HeightUpdateListener(ViewGroup.LayoutParams params, View view) {
        this.params = params;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be an Integer, as produced by ValueAnimator.ofInt in
        // ViewHeightAnimator.
        params.height = (Integer) valueAnimator.getAnimatedValue();
        view.setLayoutParams(params);
        // Re-measures the view with the new height on every frame.
        view.requestLayout();
    }
}
