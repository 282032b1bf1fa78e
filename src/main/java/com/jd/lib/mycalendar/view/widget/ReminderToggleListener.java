/*
 * Click handler for a reminder button in its cancel state. It asks ReminderCache to remove the
 * activity's reminder and toasts the outcome. On success it redraws the button, which then finds
 * no cached id and shows the set-reminder state with a new listener. Every click, whether the
 * removal succeeded or not, is reported through JDMtaUtils with the button's source.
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

final class ReminderToggleListener implements View.OnClickListener {
    final ActivityReminderButton button;
    final ActivityItemEntity entity;
    ReminderToggleListener(ActivityReminderButton button,
                           ActivityItemEntity entity) {
        this.button = button;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {

        String resultRemark;
        // delete reminder
        if (ReminderCache.getInstance().removeActivityReminder(entity)) {
            ToastUtils.showToastInCenter(view.getContext(), (byte)1, button.getResources().getString(R.string.toast_activity_cancel_success),0);
            button.updateButton(entity);// change the style of button
            resultRemark = "1"; // cancel reminder succeed
        } else {
            ToastUtils.showToastInCenter(view.getContext(), (byte)1, button.getResources().getString(R.string.toast_activity_cancel_failed),0);
            resultRemark = "0"; // cancel reminder failed
        }

        // The tracking label joins the result, pos, id, title and the formatted start day with
        // underscores. For example, a successful cancel of id 88 at pos 2 begins "1_2_88_".
        String trackParam = resultRemark + "_"
                + entity.pos + "_"
                + entity.id + "_"
                + entity.title + "_"
                + CalendarUtils.formatMonthDay(entity.startTime);

        JDMtaUtils.onClickWithPageId(view.getContext(), "MyCalendarActivity_ActivityCancelSubcribe",
                MyCalendarActivity.class.getName(), trackParam, button.source, "MyCalendar_ActivityCalendar");
    }
}
