/*
 * A week page whose grid is a WeekGridView. setListener and setDate pass through to that grid and
 * do nothing for any other grid type, and setDate both selects the day and notifies the listener.
 */
package com.jd.lib.mycalendar.view.calendar.week;

import android.content.Context;

import com.jd.lib.mycalendar.view.calendar.base.CalendarPageView;

public final class WeekView extends CalendarPageView {

    public WeekView(Context context) {
        super(context);
    }

    /**
     * 创建周日期格子控件
     */
    @Override
    protected final void createGridView() {
        gridView = new WeekGridView(getContext());
    }

    /**
     * 设置日期选择监听类
     */
    public final void setListener(WeekSelectListener listener) {
        if (gridView instanceof WeekGridView) {
            ((WeekGridView) gridView).setListener(listener);
        }
    }

    public final void setDate(long time) {
        if (gridView instanceof WeekGridView) {
            ((WeekGridView) gridView).selectDate(time);
        }
    }
}
