/*
 * Reacts to the filter popup. Choosing a tab updates ActivityFragment's tag and title and
 * refreshes the list; opening or closing the popup rotates the title arrow.
 */
package com.jd.lib.mycalendar.view.fragments;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.jd.lib.mycalendar.model.entity.TabEntity;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jd.lib.mycalendar.view.widget.TabPopupMenu;
import com.jingdong.jdsdk.mta.JDMtaUtils;

final class TabSelectListener implements TabPopupMenu.TabSelectionListener
{
	final ActivityFragment fragment;

	TabSelectListener(ActivityFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onTabSelected(TabEntity selectTab, int selectIndex)
	{
		if (selectTab != null)
		{
			// Picking the tag that is already current skips the refresh but still reports the
			// click.
			if (!fragment.tagId.equals(selectTab.tagId))
			{
				fragment.tagId = selectTab.tagId;
				fragment.tagName = selectTab.tagName;
				fragment.setTitleText(selectTab.tagName);
				fragment.refreshData();
			}
			// The event value is the 1-based position and the name; for example, index 2 with name
			// X gives "3_X".
			JDMtaUtils.onClickWithPageId(fragment.getContext(), "MyCalendarActivity_Classification", MyCalendarActivity.class.getName(),(selectIndex + 1) + "_" + selectTab.tagName, "MyCalendar_ActivityCalendar");
		}
	}

	@Override
	public void onPopupVisibilityChanged(boolean visible)
	{
		if (!visible)
		{
			// The rotation accumulates: opening adds 180 and closing subtracts 180, each animated
			// over 250 ms, so the arrow returns to its start after each open-close pair.
			fragment.arrowRotation = fragment.arrowRotation - 180;
		}
		else
		{
			fragment.arrowRotation = fragment.arrowRotation + 180;
		}
		if (fragment.triangleIcon != null)
		{
			fragment.triangleIcon.animate()
					.setDuration(250)
					.setInterpolator(new AccelerateDecelerateInterpolator())
					.rotation(fragment.arrowRotation)
					.start();
		}
	}
}
