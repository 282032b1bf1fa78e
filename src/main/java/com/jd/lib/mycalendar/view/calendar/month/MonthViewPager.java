/*
 * Pages through months around the current time, starting on the center page 600. It receives the
 * month grid's callbacks and forwards picked days to an outside DaySelectListener. A tap on a
 * neighboring month's cell stores that day on the neighbor page before scrolling there, so the
 * page-change listener keeps it as the selection.
 */
package com.jd.lib.mycalendar.view.calendar.month;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.jd.lib.mycalendar.view.calendar.listener.DaySelectListener;

public class MonthViewPager extends ViewPager implements MonthChangeListener {
    // 月份数据适配器
    MonthPagerAdapter adapter;
    /**
     * The index of the last page the change listener handled; it sets the swipe direction in the
     * analytics label.
     */
    int currentPosition;
    private DaySelectListener selectListener;

    public MonthViewPager(Context context) {
        this(context, null);
    }

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new MonthPagerAdapter(getContext(), System.currentTimeMillis(), this);
        this.setAdapter(adapter);
        this.setCurrentItem(600, false);
        currentPosition = 600;
        adapter.notifyDataSetChanged();
        // The listener is added after the jump to 600, so the starting page is not reported as a
        // swipe.
        this.addOnPageChangeListener(new MonthPageChangeListener(this));
    }

    public final void scrollToToday() {
        if (adapter != null) {
            // Page 600 is the base month; refreshPage resets its selection to the base time when
            // the stored one lies in another month, and the pager moves back to it.
            adapter.refreshPage(600);
            setCurrentItem(600, false);
        } else {
            return;
        }
        // MonthScrollTask refreshes pages 599 and 601 after 200 ms, so the months beside the base
        // month are rebuilt too.
        postDelayed(new MonthScrollTask(this), 200);
    }

    @Override
    public final void onDaySelected(long time) {
        if (selectListener != null) {
            selectListener.onDaySelected(time);
        }
    }

    @Override
    public final void onPreviousMonth(long time) {
        if (adapter != null) {
            // 先设置上一页的选中日期
            MonthView previousMonth = adapter.getMonthView(getCurrentItem() - 1);
            if (previousMonth != null) {
                // refreshPage keeps a stored time that lies in the page's month, so this day
                // survives onPageSelected and becomes that page's selection.
                previousMonth.setSelectedTime(time);
            }
            setCurrentItem(getCurrentItem() - 1, true);
        }
    }

    @Override
    public final void onNextMonth(long time) {
        if (adapter != null) {
            // 先设置下一页的选中日期
            MonthView nextMonth = adapter.getMonthView(getCurrentItem() + 1);
            if (nextMonth != null) {
                nextMonth.setSelectedTime(time);
            }
            setCurrentItem(getCurrentItem() + 1, true);

        }
    }

    public final void setSelectListener(DaySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public final MonthView getCurrentMonthView() {
        return adapter == null ? null : adapter.getMonthView(getCurrentItem());
    }

    public final void refreshCurrentMonth() {
        if (adapter != null) {
            MonthView view = adapter.getMonthView(getCurrentItem());
            if (view != null) {
                view.refresh();
            }
        }
    }
}
