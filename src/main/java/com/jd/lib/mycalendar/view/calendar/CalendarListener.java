package com.jd.lib.mycalendar.view.calendar;

/**
 * Events of FullCalendarLayout for its host.
 */
public interface CalendarListener {

    /**
     * A day was selected: ask for the festivals and the birthday.
     */
    void onRequestFestivals(long dayTime);

    /**
     * The selected day has a festival: ask for its banner.
     */
    void onRequestTodayFestival(long dayTime);

    void onMonthChanged(long dayTime);

    /**
     * The first layout is done, loading has finished.
     */
    void onLoadFinished();
}
