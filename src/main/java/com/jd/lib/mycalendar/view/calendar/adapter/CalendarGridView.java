package com.jd.lib.mycalendar.view.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;

import com.jd.lib.mycalendar.model.entity.CalendarDayEntity;
import com.jingdong.common.ui.JDGridView;
import com.jingdong.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * Seven-column day grid. initAdapter runs inside this constructor before setAdapter, so subclass
 * field initializers have not run yet when it is called.
 */
public abstract class CalendarGridView extends JDGridView {

    protected DayAdapter adapter;

    public CalendarGridView(Context context) {
        super(context);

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

    protected abstract void initAdapter();

    /**
     * Replaces days and selection, then redraws; does nothing when initAdapter left adapter null.
     */
    public final void updateDays(List<CalendarDayEntity> days, long time) {
        if (adapter != null) {
            adapter.setData(days, time);
            adapter.notifyDataSetChanged();
        }
    }

    public final void setSelectedTime(long time) {
        if (adapter != null) {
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
        // Requires adapter to be set.
        adapter.notifyDataSetChanged();
    }

}
