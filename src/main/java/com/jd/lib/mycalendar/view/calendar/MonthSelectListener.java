/*
 * Runs when the week pager reports a selected day: pages the month pager to that day's month and
 * selects the day there.
 */
package com.jd.lib.mycalendar.view.calendar;

import com.jd.lib.mycalendar.view.calendar.listener.DaySelectListener;

import java.util.Calendar;

final class MonthSelectListener implements DaySelectListener {
    final FullCalendarLayout layout;

    MonthSelectListener(FullCalendarLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onDaySelected(long time) {
        // The month pager's own listener is detached while the pager is moved and restored
        // afterwards, so nothing it reports in between is passed back to the week pager.
        layout.monthPager.setSelectListener(null);
        Calendar initialDate = Calendar.getInstance();
        initialDate.clear();
        initialDate.setTimeInMillis(layout.initTime);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.clear();
        selectedDate.setTimeInMillis(time);
        // Page 600 is initTime's month; a day two months earlier in the following year gives 600 +
        // 12 - 2 = 610. Pages outside 0..1199 are not paged to, but the day is still selected.
        int monthIndex = 600 +
            (selectedDate.get(Calendar.YEAR) - initialDate.get(Calendar.YEAR)) * 12 +
            (selectedDate.get(Calendar.MONTH) - initialDate.get(Calendar.MONTH));
        if (monthIndex >= 0 && monthIndex < 1200) {
            layout.monthPager.setCurrentItem(monthIndex, false);
        }
        FullCalendarLayout.selectMonthDay(layout, time);
        layout.monthPager.setSelectListener(layout.monthListener);
    }
}
