/*
 * Routes FullCalendarLayout callbacks to MenologyFragment. Day requests fetch festival and
 * birthday data through the fragment's data manager and its shared Observable. Month changes
 * update the title, and the end of loading removes the progress bar.
 */
package com.jd.lib.mycalendar.view.fragments;

import android.widget.RelativeLayout;

import com.jd.lib.mycalendar.view.calendar.CalendarListener;

final class CalendarDayListener implements CalendarListener
{
	final MenologyFragment fragment;
	final RelativeLayout layout;

	CalendarDayListener(MenologyFragment fragment, RelativeLayout layout)
	{
		this.fragment = fragment;
		this.layout = layout;
	}

	@Override
	public void onRequestFestivals(long dayTime)
	{
		fragment.getDataManager().requestFestivalList(fragment.thisActivity, fragment.getObservable(), dayTime);
		fragment.getDataManager().requestBirthday(fragment.thisActivity, fragment.getObservable());
	}

	@Override
	public void onRequestTodayFestival(long dayTime)
	{
		fragment.getDataManager().requestTodayFestival(fragment.thisActivity, fragment.getObservable(), dayTime);
	}

	@Override
	public void onMonthChanged(long dayTime)
	{
		fragment.setMonthTitle(dayTime);
	}

	@Override
	public void onLoadFinished()
	{
		// Nulling the field afterwards records that the bar is gone.
		layout.removeView(fragment.progressBar);
		fragment.progressBar = null;
	}
}
