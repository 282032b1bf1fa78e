/*
 * Reacts to a month page becoming current. It refreshes that page's month data and reselects its
 * stored day, so the day listener hears of it. It then reports the swipe to analytics with its
 * direction and the page's year-month.
 */
package com.jd.lib.mycalendar.view.calendar.month;

import android.support.v4.view.ViewPager;

import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

final class MonthPageChangeListener implements ViewPager.OnPageChangeListener {

    final MonthViewPager pager;

    MonthPageChangeListener(MonthViewPager pager){
        this.pager =pager;
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        pager.adapter.refreshPage(position);
        MonthView mv = pager.adapter.getMonthView(position);
        if (mv != null) {
            mv.setDate(mv.getSelectedTime());
            // Mta统计
            String eventLabel = "";
            // The label starts with 1 for a move to a later page, 2 for an earlier one, and
            // nothing when the position is unchanged; going from 600 to 601 gives "1_" plus the
            // year-month.
            if (pager.currentPosition < position) {
                eventLabel += "1";
            } else if (pager.currentPosition > position) {
                eventLabel += "2";
            }

            eventLabel = eventLabel + "_" + CalendarUtils.formatYearMonth(mv.getSelectedTime());
            JDMtaUtils.onClickWithPageId(pager.getContext(), "MyCalendar_SwipeMonth",
                    MyCalendarActivity.class.getName(), eventLabel,
                    "MyCalendar_MenologyMain");
            pager.currentPosition = position;
        }
    }

    public final void onPageScrollStateChanged(int state) {

    }
}
