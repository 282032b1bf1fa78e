/*
 * Handles a tap on an activity row: opens the row's jump target, or shows a centered toast when it
 * has none, then reports the click with a status-coded event parameter.
 */
package com.jd.lib.mycalendar.view.listitem;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.model.entity.ActivityItemEntity;
import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jingdong.common.jump.JumpUtil;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.jdsdk.widget.ToastUtils;

final class ActivityClickListener implements View.OnClickListener {
    final ActivityListItem item;

    ActivityClickListener(ActivityListItem listItem) {
        this.item = listItem;
    }

    @Override
    public final void onClick(View v) {
        // The click is reported whether or not a jump happened.
        if (item.data.jump != null) {
            JumpUtil.execJump(item.context, item.data.jump, -1);
        } else {
            ToastUtils.showToastInCenter(v.getContext(), (byte) 2, item.context.getResources().getString(R.string.toast_activity_ongoing), 0);
        }
        //事件参数：位置_名称_状态(1进行中/2未开始有链接/3未开始无链接)_开始时间_活动id
        String eventParam = item.data.pos + "_" + item.data.title + "_";
        // Status is 1 once startTime has passed, else 2 or 3 by whether getJumpJsonString is
        // non-empty; e.g. position 2, title Sale, not started, with a link gives 2_Sale_2_
        // followed by the month-day and id.
        if (item.data.startTime <= System.currentTimeMillis()) {
            eventParam += "1";//正在进行中
        } else {//未开始
            if (!TextUtils.isEmpty(item.data.getJumpJsonString())) {//有链接
                eventParam += "2";
            } else {
                eventParam += "3";
            }
        }
        eventParam += "_" + CalendarUtils.formatMonthDay(item.data.startTime);
        eventParam += "_" + item.data.id;
        JDMtaUtils.onClickWithPageId(item.context, "MyCalendarActivity_Activity", MyCalendarActivity.class.getName(), eventParam, item.pageSource, "MyCalendar_ActivityCalendar");
    }
}
