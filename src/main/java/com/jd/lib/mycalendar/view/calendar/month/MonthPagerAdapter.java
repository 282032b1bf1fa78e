/*
 * Supplies 1200 month pages to the pager: page 600 shows the month of baseTime, and each step of
 * one page moves one month. Pages the pager removes wait in a queue and are reused by the next
 * instantiation. A map from position to live page lets the pager and its listeners reach a page to
 * refresh it or read its selection.
 */
package com.jd.lib.mycalendar.view.calendar.month;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jingdong.corelib.utils.Log;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public final class MonthPagerAdapter extends PagerAdapter {

    // pageview列表
    private ConcurrentHashMap<Integer, MonthView> views;
    // 回收列表
    private LinkedList<MonthView> recycledViews;
    /**
     * 记录日历开始时间点（timeStamp)使用
     */
    private long baseTime;
    /**
     * view上下文
     */
    private Context context;

    private MonthViewPager pager;

    public MonthPagerAdapter(Context context, long baseTime, MonthViewPager pager) {
        super();
        this.context = context;
        this.baseTime = baseTime;
        views = new ConcurrentHashMap<>();
        recycledViews = new LinkedList<>();
        this.pager = pager;
    }

    public final int getCount() {
        // The page count is fixed; with the center at 600, this spans 600 months before the base
        // month and 599 after it.
        return 1200;
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        MonthView mv = null;

        if (!recycledViews.isEmpty()) {
            mv = recycledViews.removeFirst();
        } else {
            mv = new MonthView(context);
        }

        mv.setSelectListener(pager);
        container.addView(mv);
        views.put(position, mv);
        // The page gets its month's days now, so it shows them while it is swiped in.
        refreshPage(position);
        return mv;
    }

    public final void refreshPage(final int position) {
        MonthView mv = getMonthView(position);
        // 每个page上月份与当前选定日期不在同一个月份，重新设定选定日期，进入每个页面都会执行
        if (mv != null) {
            int year = CalendarUtils.getYear(baseTime);
            // The month may fall outside 0 to 11, and the lenient default Calendar rolls it into
            // the right year: with a base month index of 11, position 601 gives 12, which becomes
            // January of the next year.
            int month = CalendarUtils.getMonth(baseTime) + position - 600;
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(year, month, 1);
            long time = cal.getTimeInMillis();
            long selected = mv.getSelectedTime();

            // 选定时间点为空，或者与传入月份不等，置选定日期为月初
            if (selected == 0 || !CalendarUtils.isSameMonth(time, selected)) {
                // Only the center page falls back to the exact base time; every other page falls
                // back to its first day.
                if (position == 600) {
                    time = baseTime;
                }
                selected = time;
            }
            // 根绝year，month，计算MonthView中的月份数据格子
            mv.setData(CalendarUtils.getMonthDays(year, month), selected);
        }
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The removed page goes to the end of the reuse queue with its last selection, until
        // refreshPage replaces it.
        recycledViews.addLast((MonthView) object);
        views.remove(position);
    }

    public final MonthView getMonthView(int position) {

        MonthView mv = null;
        try {
            mv = views == null ? null : views.get(position);
        } catch (Exception e) {
            if (Log.E) {
                e.printStackTrace();
            }
        }
        return mv;
    }
}
