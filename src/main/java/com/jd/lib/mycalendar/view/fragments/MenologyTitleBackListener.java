/*
 * Click handler for the calendar's back button; it passes the tap to the hosting activity's
 * onTitleBack.
 */
package com.jd.lib.mycalendar.view.fragments;

import android.view.View;

final class MenologyTitleBackListener implements View.OnClickListener
{
	final MenologyFragment fragment;

	MenologyTitleBackListener(MenologyFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.thisActivity.onTitleBack();
	}
}
