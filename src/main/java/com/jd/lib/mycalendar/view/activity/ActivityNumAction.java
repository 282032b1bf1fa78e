/*
 * Receives the new-activity count. While the first page is showing, it fills and shows the guide
 * bubble, adds a red point to the bottom tabs and reports an exposure event.
 */
package com.jd.lib.mycalendar.view.activity;

import android.view.View;

import com.jd.lib.mycalendar.R;
import com.jingdong.common.listui.Observable;
import com.jingdong.jdsdk.mta.JDMtaUtils;

final class ActivityNumAction implements Observable.Action<Integer> {
    final MyCalendarActivity activity;

    ActivityNumAction(MyCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Integer activityNum) {
        int num = activityNum;
        // Counts above 99 are capped for display, so 150 shows as "99+" and 5 as "5". A zero
        // count, or any page other than the first, shows nothing.
        if (activity.viewPager.getCurrentItem() == 0 && num > 0) {
            String numStr = String.valueOf(num);
            if (num > 99) {
                numStr = "99+";
            }
            activity.msgGuideView.setText(String.format(activity.getResources().getString(R.string.mycalendar_msg_guide), numStr));
            activity.msgGuideView.setVisibility(View.VISIBLE);
            activity.bottomTabLayout.showRedPoint();
            JDMtaUtils.onClickWithPageId(activity, "MyCalendarNavigation_ActivityTipsExpo", MyCalendarActivity.class.getName(), "", "MyCalendar_Navigation");
        }
    }
}
