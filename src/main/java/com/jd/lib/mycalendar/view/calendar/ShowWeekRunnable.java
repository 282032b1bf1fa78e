/*
 * Switches a FullCalendarLayout to week mode: it shows the week pager at WEEK_HEIGHT, then hides
 * the month pager. As a Runnable it can be posted to run later.
 */
package com.jd.lib.mycalendar.view.calendar;

import android.view.View;

final class ShowWeekRunnable implements Runnable {
    final FullCalendarLayout layout;

    ShowWeekRunnable(FullCalendarLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        layout.weekPager.setVisibility(View.VISIBLE);
        FullCalendarLayout.setViewHeight(layout.weekPager, FullCalendarLayout.WEEK_HEIGHT);
        layout.monthPager.setVisibility(View.GONE);
    }
}
