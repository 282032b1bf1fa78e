/*
 * Renders a date header row in a list: a DateFloorView showing the entity's preformatted date and
 * lunar text, with a weekday name derived from its timestamp.
 */
package com.jd.lib.mycalendar.view.listitem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.model.entity.DateDividerEntity;
import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.widget.DateFloorView;
import com.jingdong.common.listui.AListItem;
import com.jingdong.common.listui.ViewHolder;
import com.jingdong.jdsdk.utils.DPIUtil;

public final class DateDividerListItem extends AListItem<DateDividerEntity, ViewHolder> {
    @Override
    public final int getLayoutId() {
        return R.layout.alistitem_datedivider;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Context context) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // An unbound item leaves the recycled row unchanged.
        if (data == null) {
            return;
        }
        DateFloorView dateLayout = viewHolder.getView(R.id.layout_date);
        ViewGroup.LayoutParams params = dateLayout.getLayoutParams();
        if (params != null) {
            // Height 88 matches the date floor in FullCalendarLayout.
            params.height = DPIUtil.getWidthByDesignValue720(88);
            dateLayout.setLayoutParams(params);
        }
        // date and chinaDate are shown as given; only the weekday name is computed, from
        // timestamp.
        dateLayout.setDate(data.date, CalendarUtils.getWeekdayName(data.timestamp), data.chinaDate);
    }

    public final long getTimestamp() {
        // Returns 0 when no data is bound.
        return data == null ? 0 : data.timestamp;
    }
}
