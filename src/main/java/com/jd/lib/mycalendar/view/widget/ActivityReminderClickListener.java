/*
 * Handles a tap on an activity's reminder button. It asks the shared reminder cache to add the
 * activity, shows a centred toast for the outcome and refreshes the button only when the add
 * succeeds. It then reports the click with a string that describes the outcome and the activity.
 */
package com.jd.lib.mycalendar.view.widget;

import android.view.View;

import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.cache.ReminderCache;
import com.jd.lib.mycalendar.model.entity.ActivityItemEntity;
import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.jdsdk.widget.ToastUtils;

/**
 * @Description: 活动预约按钮点击监听器, 设置提醒并上报点击
 */
final class ActivityReminderClickListener implements View.OnClickListener {

    /**
     * Owning button: it supplies the resources for the toast text, is refreshed after a successful
     * add and provides the source value sent with the click report.
     */
    final ActivityReminderButton button;
    final ActivityItemEntity entity;

    /**
     * 外部类引用构造
     * @param button
     * @param entity
     */
    ActivityReminderClickListener(ActivityReminderButton button, ActivityItemEntity entity) {
        this.button = button;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // Outcome flag for the report: "1" when the cache accepted the reminder, "0" otherwise.
        String status = "";
        if (ReminderCache.getInstance().addActivityReminder(entity)) {
            ToastUtils.showToastInCenter(view.getContext(), (byte) 2, button.getResources().getString(R.string.toast_activity_set_success), 0);
            button.updateButton(entity);
            status = status + "1";
        } else {
            ToastUtils.showToastInCenter(view.getContext(), (byte) 1, button.getResources().getString(R.string.toast_activity_set_failed), 0);
            status = status + "0";
        }
        // Fields are joined with underscores, so a successful add of an item at pos 3 gives "1_3_"
        // followed by the id, the title and the month-day text of its start time.
        String appendInfo = status + "_" + entity.pos + "_" + entity.id + "_" + entity.title + "_" + CalendarUtils.formatMonthDay(entity.startTime);
        JDMtaUtils.onClickWithPageId(view.getContext(), "MyCalendarActivity_ActivitySubcribe", MyCalendarActivity.class.getName(), appendInfo, button.source, "MyCalendar_ActivityCalendar");
    }
}
