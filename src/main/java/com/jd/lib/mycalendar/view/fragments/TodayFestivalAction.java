/*
 * Passes today's festival response straight to the calendar layout for display, and does nothing
 * when the layout is not set.
 */
package com.jd.lib.mycalendar.view.fragments;

import com.jd.lib.mycalendar.model.entity.TodayFestivalEntity;
import com.jingdong.common.listui.Observable;

final class TodayFestivalAction implements Observable.Action<TodayFestivalEntity>
{
	final MenologyFragment fragment;

	TodayFestivalAction(MenologyFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void call(TodayFestivalEntity param)
	{
		if (fragment.calendarLayout != null)
		{
			fragment.calendarLayout.showFestival(param);
		}
	}
}
