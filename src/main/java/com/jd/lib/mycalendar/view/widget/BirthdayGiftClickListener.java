/*
 * Handles a tap on the birthday gift entry. It first reports the click with the prepared message,
 * then navigates using the entity's jump data, taking its context from the owning floor view for
 * both calls.
 */
package com.jd.lib.mycalendar.view.widget;

import android.view.View;

import com.jd.lib.mycalendar.model.entity.BirthdayEntity;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jingdong.common.jump.JumpUtil;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * @Description: 生日礼包点击监听器
 */
final class BirthdayGiftClickListener implements View.OnClickListener {

    final ReminderListFloorView view;
    final String message;
    final BirthdayEntity entity;

    /**
     * 外部类对象引用构造
     * @param view
     * @param message
     * @param entity
     */
    BirthdayGiftClickListener(ReminderListFloorView view, String message, BirthdayEntity entity) {
        this.view = view;
        this.message = message;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // The click is recorded before navigation starts, and the context comes from the floor
        // view, not from the tapped view v.
        JDMtaUtils.onClickWithPageId(view.getContext(), "MyCalendarMenology_GetBirthdayGift", MyCalendarActivity.class.getName(), message, "MyCalendar_MenologyMain");
        JumpUtil.execJump(view.getContext(), entity.jump, -1);
    }
}
