/*
 * Keeps a floating date header in step with a scrolling calendar list. Every scroll offset and
 * every change to the idle state run one update routine. That routine reads the data item at the
 * first visible position and takes its timestamp from an activity or a date divider item. It
 * redraws the header only when that timestamp changes. It also checks the next item: when that
 * item is a date divider whose top has moved into the header's height, the header is shifted up by
 * the overlap so the incoming date pushes it out.
 */
package com.jd.lib.mycalendar.view.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.listitem.ActivityListItem;
import com.jd.lib.mycalendar.view.listitem.DateDividerListItem;
import com.jingdong.common.listui.AListItem;
import com.jingdong.common.listui.BaseUIRecyleView;
import com.jingdong.corelib.utils.Log;

/**
 * @Description: 日历RecyclerView滚动监听
 */
public final class FloorScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Its data list is indexed with the layout manager's adapter positions, so the two must stay
     * aligned.
     */
    private BaseUIRecyleView listView;
    /**
     * Floating header that this listener shows, re-dates and translates.
     */
    private DateFloorView floorView;

    /**
     * 对外构造
     * @param listView
     * @param floorView
     */
    public FloorScrollListener(BaseUIRecyleView listView, DateFloorView floorView) {
        this.listView = listView;
        this.floorView = floorView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        /**
         * 停止滚动
         */
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Reaching idle triggers one more update so the header matches the final resting
            // position.
            updateFloorDate(view);
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        updateFloorDate(view);
    }

    /**
     * 日历RecyclerView滚动时 更新当前日期至悬浮日期
     * @param view
     */
    private void updateFloorDate(RecyclerView view) {
        // Only a LinearLayoutManager provides the first-visible position used below; with any
        // other manager the header is left untouched.
        if (view == null || view.getLayoutManager() == null || !(view.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();
        if (listView == null || listView.getList() == null || floorView == null) {
            return;
        }
        try {
            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            // findFirstVisibleItemPosition returns -1 when nothing is visible; that, or a position
            // past the end of the data list, ends the update early.
            if (firstItem < 0 || listView.getList().size() - 1 < firstItem) {
                return;
            }
            /**
             * 当前控件实际展示的item数据
             */
            AListItem aListItem = (AListItem) listView.getList().get(firstItem);
            // The header is made visible on every update that reaches a valid position.
            floorView.setVisibility(View.VISIBLE);
            // Item types other than activity and date divider leave this at 0.
            long time = 0; //首个可见item的时间戳
            if (aListItem != null) {
                /**
                 *活动
                 */
                if (aListItem instanceof ActivityListItem) {
                    time = ((ActivityListItem) aListItem).getStartTime();
                } else if (aListItem instanceof DateDividerListItem) {
                    /**
                     * 日期分隔项
                     */
                    time = ((DateDividerListItem) aListItem).getTimestamp();
                }
                /**
                 * 时间变化时更新悬浮日期
                 */
                if (time != floorView.getTimestamp()) {
                    // Comparing with the stored timestamp skips reformatting and redrawing while
                    // scrolling within the same date; an item of another type yields 0, which
                    // re-dates the header to 0 if the stored value differs.
                    floorView.setTimestamp(time);
                    floorView.setDate(CalendarUtils.formatMonthDay(time), CalendarUtils.getWeekdayName(time), CalendarUtils.getLunarText(time));
                    // postInvalidate schedules a redraw and may be called from any thread.
                    floorView.postInvalidate();
                }
            }
            /**
             * 下一个日期分隔项顶到悬浮日期时, 将悬浮日期向上推移
             */
            int secondItem = firstItem + 1;
            // The push-up check needs a following data item; at the last item the translation is
            // left as it was.
            if (listView.getList().size() - 1 >= secondItem) {
                AListItem itemData = (AListItem) listView.getList().get(secondItem);
                // findViewByPosition returns null when the next item is not laid out, and the
                // translation is then reset below.
                View secondView = linearLayoutManager.findViewByPosition(secondItem);
                /**
                 * 通过滚动的控件位移偏移进行刷新
                 */
                if (itemData != null && itemData instanceof DateDividerListItem && secondView != null) {
                    int top = secondView.getTop();
                    int floorViewHeight = floorView.getMeasuredHeight();
                    int targetY = top - floorView.getMeasuredHeight();
                    // Example: with a header height of 60 and a divider top of 20, translationY
                    // becomes -40, so the header's bottom meets the divider; a top of 0 or less,
                    // or above 60, resets it to 0.
                    if (top > 0 && top <= floorViewHeight) {
                        floorView.setTranslationY(targetY);
                    } else {
                        floorView.setTranslationY(0);
                    }
                } else {
                    floorView.setTranslationY(0);
                }
            }
        } catch (Exception e) {
            // Any exception during the update is swallowed, and its stack trace is printed only
            // when error logging is on.
            if (Log.E) {
                e.printStackTrace();
            }
        }
    }
}
