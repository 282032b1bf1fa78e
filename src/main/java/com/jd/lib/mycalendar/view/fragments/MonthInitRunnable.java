/*
 * Posted to the title view by MenologyFragment. It calls markReady on the calendar layout when one
 * exists, and logs in debug builds.
 */
package com.jd.lib.mycalendar.view.fragments;

import com.jingdong.corelib.utils.Log;

final class MonthInitRunnable implements Runnable
{
	final MenologyFragment fragment;

	MonthInitRunnable(MenologyFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		if (fragment.calendarLayout != null)
		{
			if (Log.D)
			{
				Log.d("HHH", "MyCalendarFragment -> tv_title post -> initialMonthViewData");
			}

			fragment.calendarLayout.markReady();
		}
	}
}
