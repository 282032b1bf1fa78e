/*
 * A month page whose grid is a MonthGridView. setSelectListener and setDate pass through to that
 * grid and do nothing for another grid type, and setDate both selects the day and notifies the
 * listener.
 */
package com.jd.lib.mycalendar.view.calendar.month;

import android.content.Context;

import com.jd.lib.mycalendar.view.calendar.base.CalendarPageView;

public final class MonthView extends CalendarPageView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    protected final void createGridView() {
        gridView = new MonthGridView(getContext());
    }

    public final void setSelectListener(MonthChangeListener listener) {
        if (gridView instanceof MonthGridView) {
            ((MonthGridView) gridView).setListener(listener);
        }
    }

    public final void setDate(long time) {
        if (gridView instanceof MonthGridView) {
            ((MonthGridView) gridView).selectDate(time);
        }
    }
}
