/*
 * Click handler for the activity calendar's title area. It opens or closes the tag filter popup,
 * then reports a click event that carries the current title text.
 */
package com.jd.lib.mycalendar.view.fragments;

import android.view.View;

import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.mta.JDMtaUtils;

final class ActivityFilterListener implements View.OnClickListener
{
	final ActivityFragment fragment;

	ActivityFilterListener(ActivityFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// filterPopup stays null until the tag list response arrives, so taps before that only
		// report the event.
		if (fragment.filterPopup != null)
		{
			fragment.filterPopup.toggle();
		}
		JDMtaUtils.onClickWithPageId(fragment.getContext(), "MyCalendarActivity_ActivityFilter", MyCalendarActivity.class.getName(),fragment.titleText.getText().toString() , "MyCalendar_ActivityCalendar");
		if (Log.D)
		{
			Log.d("HHHMTA", "MyCalendarActivity_ActivityFilter event_param: " + fragment.titleText.getText().toString());
		}
	}
}
