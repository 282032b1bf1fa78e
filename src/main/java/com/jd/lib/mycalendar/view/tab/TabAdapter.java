/*
 * List adapter for a tab popup. Each row shows a TabEntity name, and the row whose tagId equals
 * the selected id gets a distinct background. setTabs and setSelectedTagId only store values and
 * do not call notifyDataSetChanged, so the caller must refresh the view after changing them. Rows
 * are recycled through a ViewHolder stored as the view tag.
 */
package com.jd.lib.mycalendar.view.tab;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.model.entity.TabEntity;
import com.jingdong.jdsdk.utils.DPIUtil;

import java.util.List;

public final class TabAdapter extends BaseAdapter {
    private Context context;
    private List<TabEntity> tabs;
    /**
     * Starts as an empty string rather than null, so the equals check in getView works before any
     * selection is set.
     */
    private String selectedTagId = "";

    public TabAdapter(Context context) {
        this.context = context;
    }

    public final void setTabs(List<TabEntity> list) {
        tabs = list;
    }

    public final void setSelectedTagId(String selectedTagId) {
        this.selectedTagId = selectedTagId;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the adapter can be attached before setTabs is called.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public final Object getItem(int position) {
        return getTab(position);
    }

    public final TabEntity getTab(int position) {
        return tabs == null ? null : tabs.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pop_tab_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so the sizing in the ViewHolder
            // constructor runs once per inflated view.
            holder = (ViewHolder) convertView.getTag();
        }

        TabEntity entity = tabs.get(position);
        if (entity != null) {
            holder.tabText.setText(entity.tagName);
            // Both branches set a background, so a recycled view never keeps the previous row's
            // highlight.
            if (selectedTagId.equals(entity.tagId)) {
                holder.tabText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_solid_stroke_f2e9e6_corner));
            } else {
                holder.tabText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_stroke_ffd5d5_corner));

            }
        }
        return convertView;
    }

    private static final class ViewHolder {
        private TextView tabText;

        public ViewHolder(View cachedConvertView) {
            tabText = (TextView) cachedConvertView.findViewById(R.id.tv_tab);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabText.getLayoutParams();
            if (params != null) {
                params.width = DPIUtil.getWidthByDesignValue720(140);
                params.height = DPIUtil.getWidthByDesignValue720(46);
                int margin = DPIUtil.getWidthByDesignValue720(15);
                params.setMargins(margin, margin, margin, margin);
                tabText.setLayoutParams(params);
            }
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(22));
        }
    }
}
