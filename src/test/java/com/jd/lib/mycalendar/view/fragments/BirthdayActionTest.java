package com.jd.lib.mycalendar.view.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.mycalendar.PluginTestBase;
import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.model.entity.BirthdayEntity;
import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jingdong.common.entity.JumpEntity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The birthday windows of BirthdayAction, the row they show under the calendar.
 */
public class BirthdayActionTest extends PluginTestBase {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final String FIFTEEN_DAYS = "距离你的生日还有15天，生日礼物正在准备中";
    private static final String SEVEN_DAYS = "距离你的生日还有7天，快来领取生日礼物吧";
    private static final String SAME_DAY = "今天是你的生日，快来领取生日礼物吧";
    private static final String BLESS = "今天是你的生日，祝你生日快乐！";

    private View root;
    private BirthdayAction action;
    /** The birth day's start: 20 days from today. */
    private long birthDay;

    @Before
    public void openCalendar() throws Exception {
        data.remove("birthday");
        saveData();
        MyCalendarActivity activity = open(new Intent());
        root = activity.getWindow().getDecorView();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MenologyFragment) {
                action = new BirthdayAction((MenologyFragment) fragment);
            }
        }
        birthDay = CalendarUtils.getDayStartMillis(System.currentTimeMillis()) + 20 * DAY;
    }

    /**
     * Hands the action a birthday as the server gives it (no title) and returns it; the birthday
     * row then shows its title, or is hidden.
     */
    private BirthdayEntity call(int hasGift, long now) {
        BirthdayEntity birthday = new BirthdayEntity();
        birthday.birthTimeStamp = birthDay;
        birthday.nowTimeStamp = now;
        birthday.hasGift = hasGift;
        birthday.jump = new JumpEntity();
        action.call(birthday);
        View row = root.findViewById(R.id.birthday_floor);
        assertEquals(birthday.title == null ? View.GONE : View.VISIBLE, row.getVisibility());
        if (birthday.title != null) {
            assertEquals(birthday.title, ((TextView) root.findViewById(R.id.birthday_item_des)).getText().toString());
        }
        return birthday;
    }

    /**
     * With a gift, from exactly 15 days before the birth day's start until 7 days before, the
     * 15-day title without the link; earlier, no title.
     */
    @Test
    public void fifteenDayWindow() {
        BirthdayEntity start = call(1, birthDay - 15 * DAY);
        assertEquals(FIFTEEN_DAYS, start.title);
        assertNull(start.jump);
        assertEquals(View.GONE, root.findViewById(R.id.birthday_arrow).getVisibility());

        assertEquals(FIFTEEN_DAYS, call(1, birthDay - 7 * DAY - 1).title);
        assertNull(call(1, birthDay - 15 * DAY - 1).title);
    }

    /**
     * With a gift, from exactly 7 days before the birth day's start until it, the 7-day title with
     * the link kept (the row shows its arrow).
     */
    @Test
    public void sevenDayWindow() {
        BirthdayEntity start = call(1, birthDay - 7 * DAY);
        assertEquals(SEVEN_DAYS, start.title);
        assertNotNull(start.jump);
        assertEquals(View.VISIBLE, root.findViewById(R.id.birthday_arrow).getVisibility());

        assertEquals(SEVEN_DAYS, call(1, birthDay - 1).title);
    }

    /**
     * On the day itself: with a gift the same-day title and link, without one the blessing and no
     * link; without a gift any other day shows nothing.
     */
    @Test
    public void theBirthdayItself() {
        BirthdayEntity gift = call(1, birthDay + 15 * 60 * 60 * 1000L);
        assertEquals(SAME_DAY, gift.title);
        assertNotNull(gift.jump);

        BirthdayEntity noGift = call(0, birthDay + 15 * 60 * 60 * 1000L);
        assertEquals(BLESS, noGift.title);
        assertNull(noGift.jump);

        BirthdayEntity before = call(0, birthDay - 3 * DAY);
        assertNull(before.title);
        assertNull(before.jump);
    }
}
