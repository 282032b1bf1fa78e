/*
 * Callbacks from the month grid for a picked day or a tapped neighboring-month cell.
 */
package com.jd.lib.mycalendar.view.calendar.month;

public interface MonthChangeListener {

    /**
     * 选中当月日期时回调
     */
    public void onDaySelected(long time);

    /**
     * 点击上月日期时回调
     */
    public void onPreviousMonth(long time);

    /**
     * 点击下月日期时回调
     */
    public void onNextMonth(long time);
}
