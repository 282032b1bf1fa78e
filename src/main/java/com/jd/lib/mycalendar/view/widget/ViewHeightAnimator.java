/*
 * Animates a view's height from start to end over 100 ms at constant speed. A height listener
 * rewrites the layout height on each frame. A visibility listener shows the view when the
 * animation starts if show is true and hides it at the end when collapsing to zero. It then runs
 * the optional follow-up task.
 */
package com.jd.lib.mycalendar.view.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

/**
 * @Description: 控件高度平滑调整实现
 */
public final class ViewHeightAnimator {

    /**
     * 展开与收起 指定控件高度调整
     * @param view
     * @param start
     * @param end
     * @param show 控件显示或收起
     * @param runnable 完成功能后的后续处理任务
     */
    public static void animateHeight(View view, int start, int end, boolean show, Runnable runnable) {
        if (view == null) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        // The view must already have LayoutParams, because the height listener writes into this
        // same object on every frame.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        valueAnimator.addUpdateListener(new HeightUpdateListener(layoutParams, view));
        valueAnimator.addListener(new VisibilityAnimatorListener(show, view, end, runnable));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(100);
        valueAnimator.start();
    }
}
