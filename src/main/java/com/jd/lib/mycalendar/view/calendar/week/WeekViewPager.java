/*
 * Pages through weeks around the current time, starting on the center page 2400, and forwards days
 * picked in its week grids to an outside DaySelectListener.
 */
package com.jd.lib.mycalendar.view.calendar.week;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.jd.lib.mycalendar.view.calendar.listener.DaySelectListener;

public class WeekViewPager extends ViewPager implements WeekSelectListener {

    // 周数据适配器
    WeekPagerAdapter adapter;
    // 控件位置用于统计
    int currentPosition;
    private DaySelectListener selectListener;

    public WeekViewPager(Context context) {
        this(context, null);
    }

    public WeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new WeekPagerAdapter(getContext(), System.currentTimeMillis(), this);

        this.setAdapter(adapter);
        this.setCurrentItem(2400, false);
        currentPosition = 2400;
        adapter.notifyDataSetChanged();
        // The listener is added after the jump to 2400, so the starting page is not reported as a
        // swipe.
        this.addOnPageChangeListener(new WeekPageChangeListener(this));
    }

    @Override
    public final void onDaySelected(long time) {
        if (selectListener != null) {
            selectListener.onDaySelected(time);
        }
    }

    public final void setSelectListener(DaySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public final WeekView getCurrentWeekView() {
        // Returns null when the adapter does not hold the current page.
        return adapter.getWeekView(getCurrentItem());
    }

    public final void refreshCurrentWeek() {
        WeekView w = adapter.getWeekView(getCurrentItem());
        if (w != null) {
            w.refresh();
        }
    }

    public final void setSelectedTime(long time) {
        // This only takes effect if it is called before the adapter builds its first page.
        adapter.setSelectedTime(time);
    }
}
