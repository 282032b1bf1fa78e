/*
 * Appends a page of items after a load-more request and updates the footer.
 */
package com.jd.lib.mycalendar.view.fragments;

import com.jingdong.common.listui.AListItem;
import com.jingdong.common.listui.Observable;
import com.jingdong.common.listui.ReqStatus;

import java.util.List;

final class LoadMoreAction implements Observable.Action<List<AListItem>>
{
	final ActivityFragment fragment;

	LoadMoreAction(ActivityFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void call(List<AListItem> param)
	{
		if (fragment.listView != null)
		{
			if (param !=null && param.size() > 0)
			{
				fragment.listView.addList(param);
				fragment.listView.notifyDataSetChanged();
			}

			// The footer becomes NOMORE whether or not any items arrived.
			if (fragment.loadMoreView != null)
			{
				fragment.loadMoreView.setStatus(ReqStatus.NOMORE);
			}
		}
	}
}
