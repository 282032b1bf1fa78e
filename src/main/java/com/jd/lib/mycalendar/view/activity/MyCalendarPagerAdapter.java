/*
 * Pager adapter that serves the activity's fragment list by index; its pages and count always
 * follow MyCalendarActivity.fragments, so the list must be filled before the adapter is attached.
 */
package com.jd.lib.mycalendar.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class MyCalendarPagerAdapter extends FragmentStatePagerAdapter {
    final MyCalendarActivity activity;

    MyCalendarPagerAdapter(MyCalendarActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public final int getCount() {
        return activity.fragments.size();
    }
}
