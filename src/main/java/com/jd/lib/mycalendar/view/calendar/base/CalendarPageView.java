package com.jd.lib.mycalendar.view.calendar.base;

import android.content.Context;
import android.widget.FrameLayout;

import com.jd.lib.mycalendar.model.entity.CalendarDayEntity;

import java.util.List;

/**
 * One page of a calendar pager: shows the grid that createGridView makes and hands the days and
 * the selection to it.
 */
public abstract class CalendarPageView extends FrameLayout {

    protected CalendarGridView gridView;

    public CalendarPageView(Context context) {
        super(context);
        // createGridView must assign gridView, as addView below needs it. It runs before subclass
        // field initializers.
        createGridView();
        addView(gridView);
    }

    protected abstract void createGridView();

    public final void setData(List<CalendarDayEntity> days, long selectedTime) {
        gridView.updateDays(days, selectedTime);
    }

    public final long getSelectedTime() {
        return gridView.getSelectedTime();
    }

    public final void setSelectedTime(long time) {
        gridView.setSelectedTime(time);
    }

    public final void refresh() {
        gridView.refresh();
    }
}
