/*
 * Selects the bottom layout's right tab (index 1) on a tap and notifies its listener; taps on an
 * already selected right tab are ignored.
 */
package com.jd.lib.mycalendar.view.widget;

import android.view.View;

/**
 * @Description: 底部第二个tab点击监听器
 */
final class SecondTabClickListener implements View.OnClickListener {

    final BottomTabLayout layout;

    SecondTabClickListener(BottomTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if(layout.selectedTab != 1) {
            layout.selectRightTab();
            if(layout.listener != null) {
                layout.listener.onTabSelected(1);
            }
        }
    }
}
