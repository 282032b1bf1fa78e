/*
 * Feeds a ListView with one row per reminder, showing its start time as HH:mm, its business type
 * name and its title. Each row view is inflated once and keeps its three TextViews in a ViewHolder
 * stored in the view's tag, so a recycled view is only refilled.
 */
package com.jd.lib.mycalendar.view.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.mycalendar.R;
import com.jingdong.common.entity.JDReminderNewEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The reminders of the selected day: a row each with its time, business type name and title.
 */
public final class ReminderAdapter extends BaseAdapter {
    Context context;
    /**
     * The list may be null until setReminders is called, and getCount then reports 0. The caller's
     * list is kept as given, and nothing notifies the ListView, so a new list shows only after
     * notifyDataSetChanged.
     */
    private ArrayList<JDReminderNewEntity> reminders;
    /**
     * One formatter serves every row; getView is its only user. It gives 24-hour time, e.g. 14:05.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public ReminderAdapter(Context context) {
        this.context = context;
    }

    public final void setReminders(ArrayList<JDReminderNewEntity> reminders) {
        this.reminders = reminders;
    }

    @Override
    public final int getCount() {
        return reminders == null ? 0 : reminders.size();
    }

    @Override
    public final Object getItem(int position) {
        return reminders.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Rows have no own key, so the position serves as the id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so findViewById runs only for
        // newly inflated rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_reminder, parent, false);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JDReminderNewEntity reminder = reminders.get(position);
        holder.timeText.setText(timeFormat.format(new Date(reminder.getStartTimeMillis())));
        holder.typeText.setText(reminder.getBusinessTypeName());
        holder.titleText.setText(reminder.getTitle());
        return convertView;
    }

    static final class ViewHolder {
        final ReminderAdapter adapter;
        final TextView timeText, typeText, titleText;

        ViewHolder(ReminderAdapter adapter, View view) {
            this.adapter = adapter;
            timeText = (TextView) view.findViewById(R.id.tv_startTime);
            typeText = (TextView) view.findViewById(R.id.tv_itemType);
            titleText = (TextView) view.findViewById(R.id.tv_item_des);
        }
    }
}
