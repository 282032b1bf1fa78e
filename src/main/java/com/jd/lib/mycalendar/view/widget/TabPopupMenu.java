/*
 * Builds and controls a full-screen filter popup that drops down from a header view and shows
 * selectable tabs in a grid. The constructor wires the grid adapter and three helper listeners
 * that call back into this object. A grid item tap selects a tab, notifies the listener and
 * toggles the popup closed; a tap on the content toggles the popup; and every dismissal reports
 * visibility false. setTabs fills the adapter and marks the first tab selected. toggle shows or
 * hides the window and reports visibility true before showing it.
 */
package com.jd.lib.mycalendar.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.model.entity.TabEntity;
import com.jd.lib.mycalendar.view.tab.TabAdapter;
import com.jingdong.common.ui.JDGridView;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.common.widget.JDFixedPopupWindow;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * @Description: 活动日历头部筛选界面
 */
public final class TabPopupMenu {

    /**
     * Callbacks for a chosen tab and for the popup opening (true) or closing (false).
     */
    public interface TabSelectionListener {
        void onTabSelected(TabEntity tabEntity, int position);
        void onPopupVisibilityChanged(boolean isShowing);
    }

    /**
     * 一级界面中的popupWindow
     */
    private JDFixedPopupWindow popupWindow;
    /**
     * PopupWindow的展示依赖外部view, 主要是头部的筛选控件
     */
    private View anchorView;
    private Context context;
    /**
     * Package-visible so the item click listener can read tabs and update the selected tag.
     */
    TabAdapter adapter;

    /**
     * May be null; every callback site checks for null before calling it.
     */
    TabSelectionListener listener;

    /**
     * Inflate弹窗View 初始化popupWindow
     * @param context
     * @param anchorView 依附控件
     */
    public TabPopupMenu(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        /**
         * 一级界面平铺内容View
         */
        View contentView = ImageUtil.inflate(context, R.layout.pop_content, null);
        JDGridView gvTabs = (JDGridView)contentView.findViewById(R.id.gv_tab);
        /**
         * 一级界面上下左右边距最外层间隙
         */
        int margin = DPIUtil.getWidthByDesignValue720(5);
        gvTabs.setPadding(margin, margin, margin, margin);
        adapter = new TabAdapter(context);
        gvTabs.setAdapter(adapter);
        gvTabs.setOnItemClickListener(new TabItemClickListener(this));
        /**
         * PopupWindow初始化
         */
        popupWindow = new JDFixedPopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // Focusable plus outside-touchable lets an outside touch or the back key dismiss the
        // window, which then fires PopupDismissListener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_anim_alpha_style);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        /**
         * 一级界面点击切换
         */
        contentView.setOnClickListener(new PopupAnchorClickListener(this));
        /**
         * popupWindow收起
         */
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    public void setTabs(List<TabEntity> tabEntities) {
        adapter.setTabs(tabEntities);
        /**
         * 默认选中第一个tab
         */
        if (tabEntities != null && tabEntities.size() > 0) {
            TabEntity tabEntity = tabEntities.get(0);
            if (tabEntity != null) {
                adapter.setSelectedTagId(tabEntity.tagId);
            }
        }
        // A single refresh covers both the new list and the new selection.
        adapter.notifyDataSetChanged();
    }

    public void setListener(TabSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * popupWindow切换 展示+收起
     */
    public void toggle() {
        // Without a window, this method does nothing.
        if (popupWindow != null) {
            try {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    if (listener != null) {
                        // The listener hears true before the window is shown, and this call runs
                        // even when there is no anchor to show the window under.
                        listener.onPopupVisibilityChanged(true);
                    }
                    if (anchorView != null) {
                        popupWindow.showAsDropDown(anchorView);
                    }
                }
            } catch (Exception e) {
                // A failure to show or dismiss is swallowed, and its stack trace is printed only
                // when error logging is on.
                if (Log.E) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * popupWindow 收起
     */
    public void dismiss() {
        // Unlike toggle, this only closes the popup and never opens it; on a hidden popup it does
        // nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                if (Log.E) {
                    e.printStackTrace();
                }
            }
        }
    }

}
