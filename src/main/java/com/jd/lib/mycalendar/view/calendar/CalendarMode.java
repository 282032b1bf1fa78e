/*
 * Holds the two integer mode codes that FullCalendarLayout keeps in its mode field.
 */
package com.jd.lib.mycalendar.view.calendar;

public final class CalendarMode {
    public static final int MODE_MONTH = 1;
    public static final int MODE_WEEK = 2;
    private static final int[] MODES = new int[]{ MODE_MONTH, MODE_WEEK };

    protected CalendarMode() { }
}
