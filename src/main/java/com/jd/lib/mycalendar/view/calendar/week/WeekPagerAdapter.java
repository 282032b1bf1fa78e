/*
 * Supplies 4800 week pages to the pager, with page 2400 showing the week of baseTime and other
 * pages counted by week from the base week within the base month. Removed pages are queued for
 * reuse, and a map from position to live page lets the pager and its listener reach a page. Each
 * instantiated page gets its week's days and a selected time, except that the first page created
 * uses selectedTime.
 */
package com.jd.lib.mycalendar.view.calendar.week;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jingdong.corelib.utils.Log;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public final class WeekPagerAdapter extends PagerAdapter {

    // pageview列表
    private ConcurrentHashMap<Integer, WeekView> views;
    // 回收列表
    private LinkedList<WeekView> recycledViews;

    /**
     * 记录日历开始时间点（timeStamp)使用
     */
    private long baseTime;

    /**
     * 记录界面选中时间点（timeStamp)使用
     */
    private long selectedTime;

    /**
     * view上下文
     */
    private Context context;

    private WeekViewPager pager;

    public WeekPagerAdapter(Context context, long baseTime, WeekViewPager pager) {
        super();
        this.context = context;
        this.baseTime = baseTime;
        selectedTime = baseTime;
        views = new ConcurrentHashMap<>();
        recycledViews = new LinkedList<>();
        this.pager = pager;
    }

    public int getCount() {
        return 4800;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * True until the first page is built; that page shows selectedTime, which is baseTime unless
     * setSelectedTime ran before.
     */
    private boolean firstLoad = true;

    public Object instantiateItem(ViewGroup container, int position) {
        WeekView weekView = null;

        if (!recycledViews.isEmpty()) {
            weekView = recycledViews.removeFirst();

        } else {
            weekView = new WeekView(context);

        }
        int year = CalendarUtils.getYear(baseTime);
        int month = CalendarUtils.getMonth(baseTime);

        Calendar baseCal = Calendar.getInstance();
        baseCal.clear();
        baseCal.setFirstDayOfWeek(Calendar.MONDAY);
        baseCal.setTimeInMillis(baseTime);
        // This is a week index in the base month that may drop below 1 or pass the month's last
        // week, and the lenient Calendar carries it into other months; with the base in week 3,
        // position 2401 asks for week 4 of the base month.
        int week = baseCal.get(Calendar.WEEK_OF_MONTH)
            + position - 2400;
        long time = 0;
        // The center page keeps the exact base time rather than a day the Calendar picks in that
        // week.
        if (position == 2400) {
            time = baseTime;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            // 设置一月中week为第几周
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.WEEK_OF_MONTH, week);
            time = cal.getTimeInMillis();
        }
        if (firstLoad) {
            time = selectedTime;
            firstLoad = false;
        }
        weekView.setData(CalendarUtils.getWeekDays(time), time);
        weekView.setListener(pager);
        container.addView(weekView);
        views.put(position, weekView);
        return weekView;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        recycledViews.addLast((WeekView) object);
        views.remove(position);
    }

    public final WeekView getWeekView(int position) {
        WeekView weekView = null;

        try {
            weekView = views == null ? null : views.get(position);
        } catch (Exception e) {
            if (Log.E) {
                e.printStackTrace();
            }
        }
        return weekView;
    }

    /**
     * This is read only while the first page is built; after that it no longer affects any page.
     */
    public void setSelectedTime(long time) {
        selectedTime = time;
    }
}
