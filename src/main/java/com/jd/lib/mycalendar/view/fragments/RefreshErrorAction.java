/*
 * Handles a failed refresh. It clears the list, removes the load-more footer and shows an error
 * view whose retry is ErrorRetryListener.
 */
package com.jd.lib.mycalendar.view.fragments;

import com.jingdong.common.listui.Observable;
import com.jingdong.common.listui.ReqStatus;

final class RefreshErrorAction implements Observable.Action<ReqStatus>
{
	final ActivityFragment fragment;

	RefreshErrorAction(ActivityFragment fragment)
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

			if (fragment.listView.getList() != null)
			{
				fragment.listView.getList().clear();
				fragment.listView.notifyDataSetChanged();
				fragment.listView.removeFootView(fragment.loadMoreView);
			}

			// DATA_EMPTY maps to error type 1; any other status maps to 0.
			fragment.listView.showError(null, param == ReqStatus.DATA_EMPTY ? 1 : 0, new ErrorRetryListener(this));
		}
	}
}
