package com.jd.lib.mycalendar;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jd.lib.mycalendar.view.calendar.month.MonthViewPager;
import com.jingdong.common.entity.JDReminderNewEntity;
import com.jingdong.common.utils.JDReminderNewUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the calendar page.
 */
public class MenologyJobsTest extends PluginTestBase {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void openingTheCalendar() throws Exception {
        long target = System.currentTimeMillis();
        JDReminderNewUtils.setReminder(new JDReminderNewEntity.ReminderBuilder("CALENDAR_ACTIVITY", "活动", "old", "旧提醒", target - 31 * DAY, "").build());
        JDReminderNewUtils.setReminder(new JDReminderNewEntity.ReminderBuilder("CALENDAR_ACTIVITY", "活动", "recent", "近提醒", target - 29 * DAY, "").build());

        MyCalendarActivity activity = open(new Intent().putExtra("notificationTime", target));
        View root = activity.getWindow().getDecorView();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", text(root, R.id.tv_title));
        GridView weekHeader = (GridView) root.findViewById(R.id.gridview_week);
        assertEquals("一", ((TextView) weekHeader.getChildAt(0)).getText());
        assertEquals("日", ((TextView) weekHeader.getChildAt(6)).getText());
        MonthViewPager monthPager = (MonthViewPager) root.findViewById(R.id.view_pager_month);
        assertTrue(CalendarUtils.isSameDay(target, monthPager.getCurrentMonthView().getSelectedTime()));
        assertEquals((today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DATE) + "日", text(root, R.id.floor_date_tv_date));
        assertEquals(CalendarUtils.getWeekdayName(target), text(root, R.id.floor_date_tv_week));
        assertEquals(CalendarUtils.getLunarText(target), text(root, R.id.floor_date_tv_lunar));

        ArrayList<JDReminderNewEntity> kept = JDReminderNewUtils.getAllRemindersAfterTargetTime(0);
        assertEquals(1, kept.size());
        assertEquals("recent", kept.get(0).getIdentificationId());

        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        open(new Intent());
        assertSame(guide, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
