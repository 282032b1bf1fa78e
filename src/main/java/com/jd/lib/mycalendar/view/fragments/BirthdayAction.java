/*
 * Turns a birthday response into the reminder title shown on the calendar. The title is chosen by
 * whether a gift exists and by how far the current time is from the start of the birthday's day.
 * The result is stored in ReminderCache, and the calendar layout redraws its birthday display.
 */
package com.jd.lib.mycalendar.view.fragments;

import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.model.entity.BirthdayEntity;
import com.jd.lib.mycalendar.cache.ReminderCache;
import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jingdong.common.listui.Observable;

final class BirthdayAction implements Observable.Action<BirthdayEntity>
{
	final MenologyFragment fragment;

	BirthdayAction(MenologyFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void call(BirthdayEntity param)
	{
		// With a gift and a positive birthday time, a current time outside all three windows
		// leaves title and jump as received.
		if (param.birthTimeStamp > 0 && param.hasGift == 1)
		{
			// Windows are measured from the birthday's day start D. [D−15 days, D−7 days) gives
			// the fifteen-day title and clears the jump link; [D−7 days, D) gives the seven-day
			// title and keeps the jump link.
			if (param.nowTimeStamp >= CalendarUtils.getDayStartMillis(param.birthTimeStamp) - 15 * 24
					* 60 * 60 * 1000
					&& param.nowTimeStamp < CalendarUtils.getDayStartMillis(param.birthTimeStamp) - 7 * 24
					* 60 * 60 * 1000)
			{
				// 距生日15天
				// title
				param.title = fragment.getContext().getString(R.string.birthday_before_fifteen_days);
				param.jump = null;
			}
			else if (param.nowTimeStamp >= CalendarUtils.getDayStartMillis(param.birthTimeStamp) - 7 * 24
					* 60 * 60 * 1000
					&& param.nowTimeStamp < CalendarUtils.getDayStartMillis(param.birthTimeStamp))
			{
				// 距生日7天
				// title
				param.title = fragment.getContext().getString(R.string.birthday_before_seven_days);
			}
			else if (CalendarUtils.isSameDay(param.birthTimeStamp, param.nowTimeStamp))
			{
				// 生日当天
				param.title = fragment.getContext().getString(R.string.birthday_same_day);
			}
		}
		else if (CalendarUtils.isSameDay(param.birthTimeStamp, param.nowTimeStamp))
		{
			// 生日当天
			// title
			param.title = fragment.getContext().getString(R.string.birthday_same_day_bless);
			// 无跳链
			param.jump = null;
		}
		else
		{
			// No gift and not the birthday itself: both title and jump are cleared.
			param.title = null;
			param.jump = null;
		}

		ReminderCache.getInstance().setBirthday(param);
		if (fragment.calendarLayout != null)
		{
			fragment.calendarLayout.showBirthday();
		}
	}
}
