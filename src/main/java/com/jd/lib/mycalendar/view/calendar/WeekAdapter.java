/*
 * Supplies a fixed array of weekday labels to an adapter-backed view, inflating one text cell per
 * label and reusing cells through a view holder kept in the view's tag.
 */
package com.jd.lib.mycalendar.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.mycalendar.R;
import com.jingdong.corelib.utils.Log;

public final class WeekAdapter extends BaseAdapter {
    private Context context;
    private String[] weekDays;

    public WeekAdapter(Context context, String[] weekDays) {
        this.context = context;
        this.weekDays = weekDays;
    }

    @Override
    public final int getCount() {
        // A null array gives zero items instead of failing.
        return weekDays == null ? 0 : weekDays.length;
    }

    @Override
    public final Object getItem(int position) {
        return weekDays[position];
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        WeekViewHolder holder;
        // A holder is created only along with a new inflation; a recycled view brings its holder
        // back through getTag.
        if (convertView == null) {
            holder = new WeekViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_week_item, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_week);
            convertView.setTag(holder);
        } else {
            holder = (WeekViewHolder) convertView.getTag();
        }
        // A missing array or an out-of-range position leaves the cell blank instead of crashing;
        // the stack trace prints only when Log.E is on.
        try {
            holder.textView.setText(weekDays[position]);
        } catch (Exception e) {
            if(Log.E){
                e.printStackTrace();
            }
            holder.textView.setText("");
        }
        return convertView;
    }

    final class WeekViewHolder {
        TextView textView;
    }
}
