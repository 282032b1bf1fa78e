/*
 * Passes the hooks of DayAdapter to its CalendarGridView: text styling, a selected day and a
 * change of day state each call one grid method. The adapter keeps no state apart from the grid.
 */
package com.jd.lib.mycalendar.view.calendar.base;

import android.widget.TextView;

import com.jd.lib.mycalendar.model.entity.CalendarDayEntity;
import com.jd.lib.mycalendar.view.calendar.adapter.DayAdapter;

/**
 * The day adapter of a CalendarGridView: styling and clicks go to the grid.
 */
final class GridDayAdapter extends DayAdapter {
    final CalendarGridView grid;

    GridDayAdapter(CalendarGridView grid) {
        // Reads the context from the grid, so the grid's context must be set before this adapter
        // is built.
        super(grid.context);
        this.grid = grid;
    }

    @Override
    protected final void styleDateText(CalendarDayEntity day, TextView textView) {
        grid.setDayTextColor(day, textView);
    }

    @Override
    protected final void onDaySelected(CalendarDayEntity entity) {
        grid.onDayClick(entity);
    }

    @Override
    protected final void onDayStateChanged(CalendarDayEntity day, String[] states) {
        grid.reportDayClick(day, states);
    }
}
