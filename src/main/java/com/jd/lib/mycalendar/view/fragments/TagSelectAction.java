/*
 * Receives the tag list and gives it to a TabPopupMenu anchored on the list's title view.
 */
package com.jd.lib.mycalendar.view.fragments;

import com.jd.lib.mycalendar.model.entity.TabEntity;
import com.jd.lib.mycalendar.view.widget.TabPopupMenu;
import com.jingdong.common.listui.Observable;

import java.util.List;

final class TagSelectAction implements Observable.Action<List<TabEntity>>
{
	final ActivityFragment fragment;

	TagSelectAction(ActivityFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void call(List<TabEntity> param)
	{
		if (fragment.listView != null)
		{
			// Each response builds a new popup and listener, replacing the previous popup. When
			// listView is null, an existing popup only receives the new tabs.
			fragment.filterPopup = new TabPopupMenu(fragment.thisActivity, fragment.listView.getTitleView());
			fragment.filterPopup.setListener(new TabSelectListener(fragment));
		}
		if (fragment.filterPopup != null)
		{
			fragment.filterPopup.setTabs(param);
		}
	}
}
