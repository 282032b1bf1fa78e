/*
 * Bound to one tab of the custom tab layout. A tap passes that tab's index to the layout's
 * optional listener and then moves the layout's pager to the same index.
 */
package com.jd.lib.mycalendar.view.widget;

import android.view.View;

/**
 * @Description: 自定义tab监听器
 */
final class CustomTabClickListener implements View.OnClickListener {

    final CustomizedTabLayout layout;
    final int position;

    /**
     * 构造
     * @param layout
     * @param position 第几个tab按钮被选中
     */
    CustomTabClickListener(CustomizedTabLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (layout.tabClickListener != null) {
            layout.tabClickListener.onClick(view, position);
        }
        // The pager switch runs whether or not a listener is set, and the layout's flag chooses
        // between animated and instant paging.
        layout.pager.setCurrentItem(position, layout.isViewPagerSmoothScroll);
    }
}
