/*
 * Turns epoch milliseconds into local-time calendar fields, formats them as Chinese text, and
 * builds the day cells of month and week grids. Each call starts from a fresh Calendar in the
 * device's default time zone, so results follow that zone and no state is shared between calls.
 * daysFromMonday is the one place where Calendar's Sunday-first numbering becomes a Monday-first
 * offset, and the grids and the week difference all step back with it.
 */
package com.jd.lib.mycalendar.util;

import android.icu.util.ChineseCalendar;

import com.jd.lib.mycalendar.model.entity.CalendarDayEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date helpers of the calendar, in local time. Weeks start on Monday; months are zero-based, as
 * in java.util.Calendar.
 */
public final class CalendarUtils {
    /**
     * A fixed seven-day length; getWeekDiff rounds against it, so a week that is an hour short or
     * long across a daylight-saving change still counts as one.
     */
    private static final long WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;
    /**
     * Indexed by DAY_OF_WEEK - 1, so Sunday (1) maps to index 0.
     */
    private static final String[] WEEKDAY_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Indexed directly by ChineseCalendar.MONTH, which is zero-based, so month 0 is the first
     * lunar month.
     */
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "腊月"};
    /**
     * Index n - 1 gives the digit n, for n from 1 to 10.
     */
    private static final String[] LUNAR_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private CalendarUtils() {
    }

    private static Calendar calendarOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * Zeroing the fields, rather than subtracting a remainder of milliseconds, gives local
     * midnight even on a day shortened or lengthened by a daylight-saving change.
     */
    public static long getDayStartMillis(long time) {
        Calendar calendar = calendarOf(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isSameDay(long time1, long time2) {
        return getDayStartMillis(time1) == getDayStartMillis(time2);
    }

    public static boolean isSameMonth(long time1, long time2) {
        return getYear(time1) == getYear(time2) && getMonth(time1) == getMonth(time2);
    }

    public static int getYear(long time) {
        return calendarOf(time).get(Calendar.YEAR);
    }

    public static int getMonth(long time) {
        return calendarOf(time).get(Calendar.MONTH);
    }

    /**
     * 2026年12月
     */
    public static String formatYearMonth(long time) {
        return getYear(time) + "年" + (getMonth(time) + 1) + "月";
    }

    /**
     * 12月12日
     */
    public static String formatMonthDay(long time) {
        return (getMonth(time) + 1) + "月" + calendarOf(time).get(Calendar.DATE) + "日";
    }

    /**
     * 星期六
     */
    public static String getWeekdayName(long time) {
        return WEEKDAY_NAMES[calendarOf(time).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The lunar month and day, e.g. 十一月初四; a leap month is marked 闰.
     */
    public static String getLunarText(long time) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(time);
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        String dayText;
        // Lunar months have 29 or 30 days. Day 10 gives 初十, day 14 gives 十 plus LUNAR_DIGITS[3]
        // (十四), day 23 gives 廿三, and only day 30 reaches the last branch.
        if (day <= 10) {
            dayText = "初" + LUNAR_DIGITS[day - 1];
        } else if (day < 20) {
            dayText = "十" + LUNAR_DIGITS[day - 11];
        } else if (day == 20) {
            dayText = "二十";
        } else if (day < 30) {
            dayText = "廿" + LUNAR_DIGITS[day - 21];
        } else {
            dayText = "三十";
        }
        // A leap month reports the same MONTH as the month it follows, so only the 闰 prefix tells
        // the two apart.
        String leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
        return leap + LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)] + dayText;
    }

    /**
     * The 42 cells of the six Monday-first weeks from the one holding the month's first day;
     * monthFlag is -1, 0 or 1 for days before, in and after the month. An out-of-range month rolls
     * over, e.g. (2026, 12) is January 2027.
     */
    public static List<CalendarDayEntity> getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time of day, so every cell's date comes from midnight; set is
        // lenient, which is what makes an out-of-range month roll over.
        calendar.clear();
        calendar.set(year, month, 1);
        // A single month number read after any rollover, e.g. 2027 * 12 + 0 for (2026, 12), so
        // that the comparison below also works across a year boundary.
        int monthIndex = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
        // If the first day is a Wednesday, DAY_OF_WEEK is 4 and (4 + 5) % 7 = 2, so the grid
        // starts two days earlier, on Monday.
        calendar.add(Calendar.DATE, -daysFromMonday(calendar));
        List<CalendarDayEntity> days = new ArrayList<>();
        // At most six leading days plus 31 days come to 37, so six weeks always hold the whole
        // month.
        for (int i = 0; i < 42; i++) {
            CalendarDayEntity day = new CalendarDayEntity(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            // For December 2026 in the January 2027 grid, 2026 * 12 + 11 - 2027 * 12 = -1, so the
            // cell is marked as before the month.
            day.monthFlag = Integer.signum(day.year * 12 + day.month - monthIndex);
            days.add(day);
            calendar.add(Calendar.DATE, 1);
        }
        return days;
    }

    /**
     * Monday to Sunday of the week holding time.
     */
    public static List<CalendarDayEntity> getWeekDays(long time) {
        Calendar calendar = calendarOf(time);
        calendar.add(Calendar.DATE, -daysFromMonday(calendar));
        List<CalendarDayEntity> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(new CalendarDayEntity(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)));
            calendar.add(Calendar.DATE, 1);
        }
        return days;
    }

    /**
     * Signed count of Monday-first weeks from the week of from to the week of to.
     */
    public static int getWeekDiff(long from, long to) {
        // A week that crosses a daylight-saving change is 167 or 169 hours long; 167 / 168 ≈ 0.994
        // rounds to 1.
        return (int) Math.round((getWeekStartMillis(to) - getWeekStartMillis(from)) / (double) WEEK_MILLIS);
    }

    private static long getWeekStartMillis(long time) {
        // Starting at the day's start keeps the time of day out of the result, so any two times in
        // the same week give the same value.
        Calendar calendar = calendarOf(getDayStartMillis(time));
        calendar.add(Calendar.DATE, -daysFromMonday(calendar));
        return calendar.getTimeInMillis();
    }

    private static int daysFromMonday(Calendar calendar) {
        // Monday (2) gives 0, Saturday (7) gives 5, and Sunday (1) gives 6.
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }
}
