package com.jd.lib.mycalendar.util;

import com.jd.lib.mycalendar.model.entity.CalendarDayEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/**
 * The date rules that the month and week pages and the date floor rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {

    /** Local time of the day; month is 1-based here. */
    private static long time(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    /** "2026-3-8": the cell's date, with a 1-based month. */
    private static String date(CalendarDayEntity day) {
        return day.year + "-" + (day.month + 1) + "-" + day.date;
    }

    /** "2026-3-8/0": the cell's date and its month flag. */
    private static String cell(CalendarDayEntity day) {
        return date(day) + "/" + day.monthFlag;
    }

    /**
     * The month grid: 42 cells from the Monday of the week holding the 1st; a month starting on a
     * Sunday has six days of the month before, one starting on a Monday none.
     */
    @Test
    public void monthGridStartsOnTheMondayOfTheFirstWeek() {
        List<CalendarDayEntity> february = CalendarUtils.getMonthDays(2026, Calendar.FEBRUARY);
        assertEquals(42, february.size());
        assertEquals("2026-1-26/-1", cell(february.get(0)));
        assertEquals("2026-1-31/-1", cell(february.get(5)));
        assertEquals("2026-2-1/0", cell(february.get(6)));
        assertEquals("2026-2-28/0", cell(february.get(33)));
        assertEquals("2026-3-1/1", cell(february.get(34)));
        assertEquals("2026-3-8/1", cell(february.get(41)));

        List<CalendarDayEntity> june = CalendarUtils.getMonthDays(2026, Calendar.JUNE);
        assertEquals(42, june.size());
        assertEquals("2026-6-1/0", cell(june.get(0)));
        assertEquals("2026-6-30/0", cell(june.get(29)));
        assertEquals("2026-7-1/1", cell(june.get(30)));
        assertEquals("2026-7-12/1", cell(june.get(41)));
    }

    /**
     * A month out of 0..11, as the month pager passes it, rolls into the next or previous year,
     * and the flags follow the rolled month.
     */
    @Test
    public void outOfRangeMonthRollsIntoTheNeighbouringYear() {
        List<CalendarDayEntity> january2027 = CalendarUtils.getMonthDays(2026, 12);
        assertEquals("2026-12-28/-1", cell(january2027.get(0)));
        assertEquals("2026-12-31/-1", cell(january2027.get(3)));
        assertEquals("2027-1-1/0", cell(january2027.get(4)));
        assertEquals("2027-1-31/0", cell(january2027.get(34)));
        assertEquals("2027-2-1/1", cell(january2027.get(35)));

        List<CalendarDayEntity> december2025 = CalendarUtils.getMonthDays(2026, -1);
        assertEquals("2025-12-1/0", cell(december2025.get(0)));
        assertEquals("2025-12-31/0", cell(december2025.get(30)));
        assertEquals("2026-1-1/1", cell(december2025.get(31)));
    }

    /**
     * The week page: Monday to Sunday of the week holding the time; a Sunday belongs to the week
     * that began six days before, here across the year's end.
     */
    @Test
    public void weekRunsFromMondayToSunday() {
        List<CalendarDayEntity> week = CalendarUtils.getWeekDays(time(2027, 1, 3, 15));
        assertEquals(7, week.size());
        assertEquals("2026-12-28", date(week.get(0)));
        assertEquals("2026-12-31", date(week.get(3)));
        assertEquals("2027-1-3", date(week.get(6)));
    }

    /**
     * Week counting (which moves the week pager): signed, 0 within a Monday-first week even across
     * the year's end, 1 from a Sunday to the next day.
     */
    @Test
    public void weekDiffCountsMondayFirstWeeks() {
        assertEquals(0, CalendarUtils.getWeekDiff(time(2026, 12, 28, 23), time(2027, 1, 3, 1)));
        assertEquals(1, CalendarUtils.getWeekDiff(time(2027, 1, 3, 23), time(2027, 1, 4, 0)));
        assertEquals(-2, CalendarUtils.getWeekDiff(time(2026, 12, 16, 12), time(2026, 12, 2, 12)));
    }

    /**
     * A week holding the spring daylight-saving change is an hour short, and still counts as one
     * week.
     */
    @Test
    public void weekDiffAcrossDaylightSavingChange() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(1, CalendarUtils.getWeekDiff(time(2026, 3, 4, 12), time(2026, 3, 9, 0)));
            assertEquals(-1, CalendarUtils.getWeekDiff(time(2026, 3, 9, 0), time(2026, 3, 2, 0)));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /**
     * The lunar text of the date floor: months (a leap month with 闰, the twelfth 腊月) and the
     * day forms 初x, 十x, 二十, 廿x and 三十.
     */
    @Test
    public void lunarTextOfKnownDates() {
        assertEquals("十一月初四", CalendarUtils.getLunarText(time(2026, 12, 12, 12)));
        assertEquals("闰二月初一", CalendarUtils.getLunarText(time(2023, 3, 22, 12)));
        assertEquals("二月三十", CalendarUtils.getLunarText(time(2023, 3, 21, 12)));
        assertEquals("正月初一", CalendarUtils.getLunarText(time(2026, 2, 17, 12)));
        assertEquals("腊月廿九", CalendarUtils.getLunarText(time(2026, 2, 16, 12)));
        assertEquals("正月十五", CalendarUtils.getLunarText(time(2026, 3, 3, 12)));
        assertEquals("正月二十", CalendarUtils.getLunarText(time(2026, 3, 8, 12)));
    }

    /**
     * The title and date floor texts of a fixed date, a Sunday (the first weekday name).
     */
    @Test
    public void formatsOfAFixedDate() {
        long sunday = time(2026, 3, 8, 9);
        assertEquals("2026年3月", CalendarUtils.formatYearMonth(sunday));
        assertEquals("3月8日", CalendarUtils.formatMonthDay(sunday));
        assertEquals("星期日", CalendarUtils.getWeekdayName(sunday));
        assertEquals("星期六", CalendarUtils.getWeekdayName(time(2026, 12, 12, 9)));
    }
}
