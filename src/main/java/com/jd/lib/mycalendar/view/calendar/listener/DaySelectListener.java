package com.jd.lib.mycalendar.view.calendar.listener;

/**
 * Told of the day that a calendar pager selects.
 */
public interface DaySelectListener {

    void onDaySelected(long time);
}
