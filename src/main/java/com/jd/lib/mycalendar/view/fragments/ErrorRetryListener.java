/*
 * Retry button on the list's error view. It removes the error, hides the date floor and requests
 * the current tag's list again.
 */
package com.jd.lib.mycalendar.view.fragments;

import android.view.View;

final class ErrorRetryListener implements View.OnClickListener
{
	final RefreshErrorAction action;

	ErrorRetryListener(RefreshErrorAction action)
	{
		this.action = action;
	}

	@Override
	public void onClick(View v)
	{
		if (action.fragment.listView != null)
		{
			action.fragment.listView.removeError();
		}

		action.fragment.floorView.setVisibility(View.GONE);
		action.fragment.refreshData();
	}
}
