/*
 * Lays out calendar days as a seven-column grid, one week per row, backed by a DayAdapter created
 * in initAdapter. Subclasses supply text coloring and click handling through three abstract
 * methods, while updateDays, setSelectedTime and refresh push new data or a new selection into the
 * adapter and redraw. The selected time is mirrored in a field for subclass use, but
 * getSelectedTime reads it from the adapter.
 */
package com.jd.lib.mycalendar.view.calendar.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.mycalendar.model.entity.CalendarDayEntity;
import com.jd.lib.mycalendar.view.calendar.adapter.DayAdapter;
import com.jingdong.common.ui.JDGridView;
import com.jingdong.jdsdk.utils.DPIUtil;

import java.util.List;

public abstract class CalendarGridView extends JDGridView {

    protected DayAdapter adapter;
    protected Context context;
    /**
     * Kept equal to the adapter's selected time, for the subclasses' styling.
     */
    protected long selectedTime;
    protected int currentMonthTextColor = 0xFF252525, otherMonthTextColor = 0xFFABABAB;

    public CalendarGridView(Context context) {
        super(context);
        this.context = context;

        // initAdapter runs inside this constructor, before any subclass field initializers, so an
        // override must not rely on subclass fields; it has to come before setAdapter below.
        initAdapter();

        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setNumColumns(7);
        this.setGravity(Gravity.CENTER);
        this.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.setVerticalScrollBarEnabled(false);
        this.setPadding(0, 0, 0, DPIUtil.getWidthByDesignValue720(1));
        this.setVerticalSpacing(DPIUtil.getWidthByDesignValue720(1));
        this.setAdapter(adapter);
    }

    /**
     * The adapter's styling and clicks go to setDayTextColor, onDayClick and reportDayClick.
     */
    protected void initAdapter() {
        adapter = new GridDayAdapter(this);
    }

    protected abstract void setDayTextColor(CalendarDayEntity entity, TextView view);

    protected abstract void onDayClick(CalendarDayEntity entity);

    protected abstract void reportDayClick(CalendarDayEntity entity, String[] args);

    /**
     * Does nothing while there is no adapter; otherwise it stores the list and time, then
     * notifies, since setData alone does not redraw.
     */
    public final void updateDays(List<CalendarDayEntity> days, long time) {
        if (adapter != null) {
            selectedTime = time;
            adapter.setData(days, time);
            adapter.notifyDataSetChanged();
        }
    }

    public final void setSelectedTime(long time) {
        if (adapter != null) {
            selectedTime = time;
            adapter.setSelectedTime(time);
        }
    }

    public final long getSelectedTime() {
        if (adapter != null) {
            return adapter.getSelectedTime();
        }
        return 0;
    }

    public final void refresh() {
        adapter.notifyDataSetChanged();
    }

}
