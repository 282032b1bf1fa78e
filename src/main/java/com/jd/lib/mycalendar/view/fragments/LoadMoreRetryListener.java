/*
 * Footer retry click; it repeats ActivityFragment.loadMore with the current tag.
 */
package com.jd.lib.mycalendar.view.fragments;

import android.view.View;

final class LoadMoreRetryListener implements View.OnClickListener
{
	final ActivityFragment fragment;

	LoadMoreRetryListener(ActivityFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.loadMore();
	}
}
