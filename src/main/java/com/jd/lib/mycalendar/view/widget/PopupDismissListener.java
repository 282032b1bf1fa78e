/*
 * Whenever the window is dismissed, whether through toggle, dismiss or an outside touch, tells the
 * popup's listener that the popup is hidden. This pairs with the true notification sent by toggle.
 */
package com.jd.lib.mycalendar.view.widget;

import android.widget.PopupWindow;

/**
 * @Description: 日历PopupMenu监听器 收起展开状态切换
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {

    /**
     * 外部类引用
     */
    final TabPopupMenu popup;

    PopupDismissListener(TabPopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        if (popup.listener != null) {
            popup.listener.onPopupVisibilityChanged(false);
        }
    }
}
