/*
 * Runs when the month pager reports a selected day: pages the week pager to that week and selects
 * the day there, with the week pager's own listener detached meanwhile.
 */
package com.jd.lib.mycalendar.view.calendar;

import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.calendar.listener.DaySelectListener;

final class WeekSelectListener implements DaySelectListener {
    final FullCalendarLayout layout;

    WeekSelectListener(FullCalendarLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onDaySelected(long time) {
        layout.weekPager.setSelectListener(null);
        int weekDiff = CalendarUtils.getWeekDiff(layout.initTime, time);
        // Page 2400 is initTime's week; a weekDiff outside -2400..2399 skips paging but still
        // selects the day.
        int weekIndex = 2400 + weekDiff;
        if (weekIndex >= 0 && weekIndex < 4800) {
            layout.weekPager.setCurrentItem(weekIndex, false);
        }
        FullCalendarLayout.selectWeekDay(layout, time);
        layout.weekPager.setSelectListener(layout.weekListener);
    }
}
