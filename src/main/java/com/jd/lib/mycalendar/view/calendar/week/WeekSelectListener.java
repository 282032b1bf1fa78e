/*
 * Callback for the time of a day picked in a week grid.
 */
package com.jd.lib.mycalendar.view.calendar.week;

public interface WeekSelectListener {

    public void onDaySelected(long time);
}
