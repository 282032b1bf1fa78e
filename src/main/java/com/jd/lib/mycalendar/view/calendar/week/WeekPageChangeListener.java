package com.jd.lib.mycalendar.view.calendar.week;

import android.support.v4.view.ViewPager;

import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import java.util.Calendar;

/**
 * Reselects the page's date and reports the swipe with its year and week number.
 */
final class WeekPageChangeListener implements ViewPager.OnPageChangeListener {

    final WeekViewPager pager;

    WeekPageChangeListener(WeekViewPager pager) {
        this.pager = pager;
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageSelected(int arg0) {

        WeekView mv = pager.adapter.getWeekView(arg0);
        if (mv != null) {
            // Fires onDaySelected, so the outer listener hears about every page change.
            mv.setDate(mv.getSelectedTime());

            // Mta统计
            String eventLabel = "";
            if (pager.currentPosition < arg0) {
                eventLabel += "1";
            } else if (pager.currentPosition > arg0) {
                eventLabel += "2";
            }

            int year = CalendarUtils.getYear(mv.getSelectedTime());
            long time = mv.getSelectedTime();

            Calendar weekCal = Calendar.getInstance();
            weekCal.clear();
            // Monday first, matching the adapter, so the week number fits the page layout.
            weekCal.setFirstDayOfWeek(Calendar.MONDAY);
            weekCal.setTimeInMillis(time);
            int week = weekCal.get(Calendar.WEEK_OF_YEAR);

            // The label looks like "1_<year>年_<week>"; near New Year, WEEK_OF_YEAR can belong to
            // the adjacent year.
            eventLabel = eventLabel + "_" + year + "年_" + week;
            JDMtaUtils.onClickWithPageId(pager.getContext(), "MyCalendarMenology_SwipeWeek",
                MyCalendarActivity.class.getName(), eventLabel,
                "MyCalendar_MenologyMain");
            // Updated only when the page view exists.
            pager.currentPosition = arg0;
        }
    }

    public void onPageScrollStateChanged(int arg0) {

    }
}
