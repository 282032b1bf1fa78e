/*
 * Handles a failed load-more request. It ends any pull refresh in progress and shows the received
 * status on the footer, where LoadMoreRetryListener is attached.
 */
package com.jd.lib.mycalendar.view.fragments;

import com.jingdong.common.listui.Observable;
import com.jingdong.common.listui.ReqStatus;

final class LoadMoreErrorAction implements Observable.Action<ReqStatus>
{
	final ActivityFragment fragment;

	LoadMoreErrorAction(ActivityFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void call(ReqStatus param)
	{
		if (fragment.listView != null)
		{
			if (fragment.listView.isPullRefresh())
			{
				fragment.listView.onRefreshComplete();
			}
			if (fragment.loadMoreView != null)
			{
				fragment.loadMoreView.setStatus(param);
			}
		}
	}
}
