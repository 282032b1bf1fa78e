/*
 * Handles a tap on a tab in the popup grid. It looks up the tapped tab, marks its tag as selected
 * in the adapter, notifies the listener and closes the popup through toggle.
 */
package com.jd.lib.mycalendar.view.widget;

import android.view.View;
import android.widget.AdapterView;

import com.jd.lib.mycalendar.model.entity.TabEntity;

/**
 * @Description: 活动筛选popupWindow Tab选中监听器
 */
final class TabItemClickListener implements AdapterView.OnItemClickListener {

    final TabPopupMenu popup;

    /**
     * 外部类对象引用构造
     * @param popup
     */
    TabItemClickListener(TabPopupMenu popup) {
        this.popup = popup;
    }



    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TabEntity tabEntity = popup.adapter.getTab(position);
        // When no listener is set, or the tab is null, nothing happens: the selection mark stays
        // unchanged and the popup stays open.
        if (tabEntity != null && popup.listener != null) {
            popup.adapter.setSelectedTagId(tabEntity.tagId);
            popup.listener.onTabSelected(tabEntity, position);
            popup.toggle();
        }
    }
}
