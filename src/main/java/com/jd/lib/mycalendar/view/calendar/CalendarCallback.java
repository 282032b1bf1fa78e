/*
 * Receives a calendar's date clicks, selection and month changes, and resets.
 */
package com.jd.lib.mycalendar.view.calendar;

public interface CalendarCallback {
    void onDateClicked(long ts);

    void onSelectedChanged(long ts);

    void onMonthChanged(long ts);

    void onReset();
}
