/*
 * Click handler for the activity calendar's back button; it passes the tap to the hosting
 * activity's onTitleBack.
 */
package com.jd.lib.mycalendar.view.fragments;

import android.view.View;

final class ActivityTitleBackListener implements View.OnClickListener
{
	final ActivityFragment fragment;

	ActivityTitleBackListener(ActivityFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.thisActivity.onTitleBack();
	}
}
