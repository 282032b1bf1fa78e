/*
 * One calendar day, normalized through java.util.Calendar.
 */
package com.jd.lib.mycalendar.model.entity;

import java.util.Calendar;

public class CalendarDayEntity {
    public static final int MONTH_FLAG_PRE = -1;
    public static final int MONTH_FLAG_CUR = 0;
    public static final int MONTH_FLAG_NEXT = 1;

    public int month;
    public int date;
    public int year;

    public int monthFlag;

    /**
     * Calendar is lenient, so out-of-range values roll over: (2024, 0, 32) stores year 2024, month
     * 1, date 1. monthFlag is not set here and stays 0, MONTH_FLAG_CUR.
     */
    public CalendarDayEntity(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, date);  //  真实月份为实际月份减1，month = 0，实际月份为1月。
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);  // 真实月份为实际月份减1，month = 0，实际月份为1月。
        this.date = calendar.get(Calendar.DATE);
    }

    /**
     * clear() zeroes the time fields, so the result is local midnight of the day in the default
     * time zone.
     */
    public long getTimeInMills() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, date);  //  真实月份为实际月份减1，month = 0，实际月份为1月。
        return calendar.getTimeInMillis();
    }
}
