/*
 * When a week page becomes current, it reselects that page's stored day so the day listener hears
 * of it. It then reports the swipe to analytics with its direction, the selected day's year and
 * its week of the year.
 */
package com.jd.lib.mycalendar.view.calendar.week;

import android.support.v4.view.ViewPager;

import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import java.util.Calendar;

final class WeekPageChangeListener implements ViewPager.OnPageChangeListener {

    final WeekViewPager pager;

    WeekPageChangeListener(WeekViewPager pager) {
        this.pager = pager;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {

        WeekView weekView = pager.adapter.getWeekView(position);
        if (weekView != null) {
            weekView.setDate(weekView.getSelectedTime());

            // Mta统计
            String eventLabel = "";
            // 1 marks a move to a later page, 2 an earlier one, and nothing an unchanged position.
            if (pager.currentPosition < position) {
                eventLabel += "1";
            } else if (pager.currentPosition > position) {
                eventLabel += "2";
            }

            int year = CalendarUtils.getYear(weekView.getSelectedTime());
            long time = weekView.getSelectedTime();

            Calendar weekCal = Calendar.getInstance();
            weekCal.clear();
            // Monday is the first day of the week here, as in the adapter, so the number counts
            // Monday-started weeks.
            weekCal.setFirstDayOfWeek(Calendar.MONDAY);
            weekCal.setTimeInMillis(time);
            int week = weekCal.get(Calendar.WEEK_OF_YEAR);

            eventLabel = eventLabel + "_" + year + "年_" + week;
            JDMtaUtils.onClickWithPageId(pager.getContext(), "MyCalendarMenology_SwipeWeek",
                MyCalendarActivity.class.getName(), eventLabel,
                "MyCalendar_MenologyMain");
            // This is updated only when the page is held; a missing page leaves the old position
            // for the next comparison.
            pager.currentPosition = position;
        }
    }

    public void onPageScrollStateChanged(int state) {

    }
}
