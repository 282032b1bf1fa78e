/*
 * Sets a view's visibility around a height animation. When an expanding animation starts, the view
 * is made visible. When a collapsing animation ends at zero or less, the view is hidden, and the
 * optional callback then runs.
 */
package com.jd.lib.mycalendar.view.widget;

import android.animation.Animator;
import android.view.View;

/**
 * @Description: 控件显示或收起动画监听器
 */
final class VisibilityAnimatorListener implements Animator.AnimatorListener {

    final boolean visible;
    final View view;
    final int targetValue;
    final Runnable callback;

    VisibilityAnimatorListener(boolean visible, View view, int targetValue, Runnable callback) {
        this.visible = visible;
        this.view = view;
        this.targetValue = targetValue;
        this.callback = callback;
    }

    /**
     * Cancellation does nothing here; ValueAnimator still calls onAnimationEnd after a cancel, so
     * hiding and the callback still happen.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Collapsing to a positive height keeps the view shown: with visible false, a target of 0
        // gives GONE, while a target of 40 leaves the view visible.
        if (!visible && targetValue <= 0) {
            view.setVisibility(View.GONE);
        }
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
