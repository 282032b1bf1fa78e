/*
 * Selects the bottom layout's left tab (index 0) on a tap and notifies its listener, doing nothing
 * if that tab is already selected.
 */
package com.jd.lib.mycalendar.view.widget;

import android.view.View;

/**
 * @Description: 底部第一个tab点击监听器
 */
final class FirstTabClickListener implements View.OnClickListener {

    final BottomTabLayout layout;

    FirstTabClickListener(BottomTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the current tab neither reselect it nor notify the listener.
        if(layout.selectedTab != 0) {
            layout.selectLeftTab();
            if(layout.listener != null) {
                layout.listener.onTabSelected(0);
            }
        }
    }
}
