/*
 * Posted by MenologyFragment with a 3-second delay to close its swipe hint popup.
 */
package com.jd.lib.mycalendar.view.fragments;

final class GuideDismissRunnable implements Runnable
{
	final MenologyFragment fragment;

	GuideDismissRunnable(MenologyFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.dismissGuide();
	}
}
