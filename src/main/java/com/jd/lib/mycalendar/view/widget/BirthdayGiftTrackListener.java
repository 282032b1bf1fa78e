/*
 * Reports a birthday gift click with the same event and page identifiers as the gift listener that
 * navigates, but only records the click with the message given at construction and opens nothing.
 */
package com.jd.lib.mycalendar.view.widget;

import android.view.View;

import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * @Description: 生日点击监听器
 */
final class BirthdayGiftTrackListener implements View.OnClickListener {

    final ReminderListFloorView view;
    final String message;

    /**
     * 外部类引用构造
     * @param view
     * @param message
     */
    BirthdayGiftTrackListener(ReminderListFloorView view, String message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        // Context comes from the owning floor view rather than the clicked view v.
        JDMtaUtils.onClickWithPageId(view.getContext(), "MyCalendarMenology_GetBirthdayGift", MyCalendarActivity.class.getName(), message, "MyCalendar_MenologyMain");
    }
}
