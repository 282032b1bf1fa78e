/*
 * Toggles the tab popup whenever its content view is tapped; while the popup is showing, the tap
 * closes it.
 */
package com.jd.lib.mycalendar.view.widget;

import android.view.View;

/**
 * @Description: 弹窗内容点击监听器, 点击切换弹窗显示状态
 */
final class PopupAnchorClickListener implements View.OnClickListener {
    /**
     * 外部类引用
     */
    final TabPopupMenu popup;

    PopupAnchorClickListener(TabPopupMenu popup) {
        this.popup = popup;
    }
    @Override
    public final void onClick(View view) {
        popup.toggle();
    }
}
