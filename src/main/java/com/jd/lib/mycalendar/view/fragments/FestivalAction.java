/*
 * Stores a received festival list in FestivalCache, then has the calendar redraw its pages and day
 * data.
 */
package com.jd.lib.mycalendar.view.fragments;

import com.jd.lib.mycalendar.cache.FestivalCache;
import com.jd.lib.mycalendar.model.entity.FestivalEntity;
import com.jingdong.common.listui.Observable;

import java.util.List;

final class FestivalAction implements Observable.Action<List<FestivalEntity>>
{
	final MenologyFragment fragment;

	FestivalAction(MenologyFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void call(List<FestivalEntity> param)
	{
		// A null list, or an activity that is finishing, leaves the cache and the calendar
		// unchanged.
		if (param != null)
		{
			if (fragment.thisActivity.isFinishing())
			{
				return;
			}

			FestivalCache.getInstance().setFestivals(param);
			if (fragment.calendarLayout != null)
			{
				fragment.calendarLayout.refreshPagers();
				fragment.calendarLayout.notifyDayData();
			}
		}
	}
}
