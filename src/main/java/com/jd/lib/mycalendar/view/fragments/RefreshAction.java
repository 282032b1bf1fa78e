/*
 * Applies a refresh result. It ends the refresh, and when items arrive it replaces the list,
 * scrolls to the top and hides the date floor.
 */
package com.jd.lib.mycalendar.view.fragments;

import android.view.View;

import com.jingdong.common.listui.AListItem;
import com.jingdong.common.listui.Observable;
import com.jingdong.common.listui.ReqStatus;

import java.util.List;

final class RefreshAction implements Observable.Action<List<AListItem>>
{
	final ActivityFragment fragment;

	RefreshAction(ActivityFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void call(List<AListItem> param)
	{
		if (fragment.listView != null)
		{
			fragment.listView.onRefreshComplete();

			if (param !=null && param.size() > 0)
			{
				fragment.listView.setList(param);
				fragment.listView.notifyDataSetChanged();
				fragment.listView.getRecyclerView().scrollToPosition(0);
				fragment.floorView.setVisibility(View.GONE);
			}

			// An empty or null result keeps the old items, but the footer is still set to NOMORE
			// and added again.
			if (fragment.loadMoreView != null)
			{
				fragment.loadMoreView.setStatus(ReqStatus.NOMORE);
			}

			fragment.listView.addFootView(fragment.loadMoreView);
		}
	}
}
