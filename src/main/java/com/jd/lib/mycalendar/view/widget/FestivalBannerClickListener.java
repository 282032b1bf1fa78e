/*
 * Handles a tap on today's festival banner. It navigates with the entity's jump data when that
 * data is present and always reports the click, with the festival name and the floor view's jump
 * parameter joined by "@@@".
 */
package com.jd.lib.mycalendar.view.widget;

import android.view.View;

import com.jd.lib.mycalendar.model.entity.TodayFestivalEntity;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jingdong.common.jump.JumpUtil;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * @Description: 今日节日活动监听点击监听器
 */
final class FestivalBannerClickListener implements View.OnClickListener {

    final TodayFestivalFloorView view;
    final TodayFestivalEntity entity;

    FestivalBannerClickListener(TodayFestivalFloorView view, TodayFestivalEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // A banner without jump data is still reported but opens nothing.
        if (entity.jump != null) {
            JumpUtil.execJump(view.getContext(), entity.jump, -1);
        }
        // For a name "N" and a jump parameter "p" the reported message is "N@@@p".
        JDMtaUtils.onClickWithPageId(view.getContext(), "MyCalendarMenology_FestivalBanner", MyCalendarActivity.class.getName(), entity.name + "@@@" + view.jumpParam, "MyCalendar_MenologyMain");
    }
}
