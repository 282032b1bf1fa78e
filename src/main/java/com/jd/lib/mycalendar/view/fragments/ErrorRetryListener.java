package com.jd.lib.mycalendar.view.fragments;

import android.view.View;

final class ErrorRetryListener implements View.OnClickListener
{
	final RefreshErrorAction fragment;

	ErrorRetryListener(RefreshErrorAction fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if (fragment.fragment.listView != null)
		{
			fragment.fragment.listView.removeError();
		}

		// The date floor is hidden before reloading so a stale date does not show over the error
		// state.
		fragment.fragment.floorView.setVisibility(View.GONE);
		fragment.fragment.refreshData();
	}
}
