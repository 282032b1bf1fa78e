/*
 * Switches the pager when a bottom tab is chosen and reports the choice. Choosing the activity tab
 * also records the click time and hides the guide bubble.
 */
package com.jd.lib.mycalendar.view.activity;

import android.view.View;

import com.jd.lib.mycalendar.view.widget.BottomTabLayout;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.jdsdk.utils.SharedPreferencesUtil;

final class TabSelectListener implements BottomTabLayout.OnTabSelectedListener {
    final MyCalendarActivity activity;

    TabSelectListener(MyCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(int position) {
        switch (position) {
            // Position 1 is the activity page; every other position falls through to the month
            // page.
            case 1:
                activity.viewPager.setCurrentItem(1, false);
                SharedPreferencesUtil.putString("ACTIVITYTAB_LASTCLICKTIME", "" + System.currentTimeMillis());
                // Visibility is read before the bubble is hidden, so the event reports "1" when
                // the guide was showing and "0" otherwise.
                JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "MyCalendarNavigation_ActivityCalendar", MyCalendarActivity.class.getName(), activity.msgGuideView.getVisibility() == View.VISIBLE ? "1" : "0", "MyCalendar_Navigation");
                activity.msgGuideView.setVisibility(View.GONE);
                break;
            default:
                activity.viewPager.setCurrentItem(0, false);
                JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "MyCalendarNavigation_MyCalendar", MyCalendarActivity.class.getName(), "", "MyCalendar_Navigation");
                break;
        }
    }
}
