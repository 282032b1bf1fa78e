package com.jd.lib.mycalendar.cache;

import com.jd.lib.mycalendar.model.entity.ActivityItemEntity;
import com.jd.lib.mycalendar.model.entity.FestivalEntity;
import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jingdong.common.entity.JDReminderNewEntity;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.common.utils.JDReminderNewUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The caches behind the calendar's day cells and lists: reminders by day, and festivals by day.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final long HOUR = 60 * 60 * 1000L;

    private final ReminderCache reminders = ReminderCache.getInstance();
    private final FestivalCache festivals = FestivalCache.getInstance();
    /** Tomorrow's start. */
    private long day;

    @Before
    public void clearCaches() {
        // The caches are singletons, which outlive a test in Robolectric's sandbox.
        reminders.destroy();
        festivals.clear();
        day = CalendarUtils.getDayStartMillis(System.currentTimeMillis()) + DAY;
    }

    private static List<String> ids(List<JDReminderNewEntity> list) {
        List<String> ids = new ArrayList<>();
        for (JDReminderNewEntity reminder : list) {
            ids.add(reminder.getIdentificationId());
        }
        return ids;
    }

    /**
     * reload groups the stored reminders by the start of their day; only CALENDAR_ACTIVITY ones
     * count as activity reminders; a day without reminders has an empty list.
     */
    @Test
    public void reloadGroupsStoredRemindersByDay() {
        JDReminderNewUtils.setReminder(new JDReminderNewEntity.ReminderBuilder("CALENDAR_ACTIVITY", "活动", "a1", "早场", day + 9 * HOUR, "").build());
        JDReminderNewUtils.setReminder(new JDReminderNewEntity.ReminderBuilder("PRESALE", "预售", "p1", "晚场", day + 20 * HOUR, "").build());
        JDReminderNewUtils.setReminder(new JDReminderNewEntity.ReminderBuilder("CALENDAR_ACTIVITY", "活动", "a2", "次日", day + DAY + 10 * HOUR, "").build());

        reminders.reload();

        assertEquals(Arrays.asList("a1", "p1"), ids(reminders.getReminders(day)));
        assertEquals(Arrays.asList("a2"), ids(reminders.getReminders(day + DAY)));
        assertTrue(reminders.getReminders(day + 2 * DAY).isEmpty());
        assertTrue(reminders.containsStartTime(day));
        assertTrue(reminders.containsStartTime(day + DAY));
        assertFalse(reminders.containsStartTime(day + 2 * DAY));
        assertTrue(reminders.containsActivityId("a1"));
        assertTrue(reminders.containsActivityId("a2"));
        assertFalse(reminders.containsActivityId("p1"));
    }

    /**
     * Setting an activity's reminder stores it through the reminder store and shows it in the
     * cache at once; cancelling removes both; cancelling again finds nothing.
     */
    @Test
    public void addAndRemoveActivityReminder() {
        ActivityItemEntity activity = new ActivityItemEntity();
        activity.id = "104";
        activity.title = "手机数码品牌日";
        activity.startTime = day + 10 * HOUR;
        activity.jump = new JumpEntity();
        activity.jump.des = "m";
        activity.jump.params = "{\"url\":\"https://example.com/activity/104\"}";

        assertTrue(reminders.addActivityReminder(activity));
        ArrayList<JDReminderNewEntity> stored = JDReminderNewUtils.getAllRemindersAfterTargetTime(0);
        assertEquals(1, stored.size());
        JDReminderNewEntity reminder = stored.get(0);
        assertEquals("CALENDAR_ACTIVITY", reminder.getBusinessType());
        assertEquals("104", reminder.getIdentificationId());
        assertEquals("手机数码品牌日", reminder.getTitle());
        assertEquals(day + 10 * HOUR, reminder.getStartTimeMillis());
        assertEquals(activity.getJumpJsonString(), reminder.getJumpJson());
        assertTrue(reminders.containsActivityId("104"));
        assertTrue(reminders.containsStartTime(day));
        assertEquals(Arrays.asList("104"), ids(reminders.getReminders(day)));

        assertTrue(reminders.removeActivityReminder(activity));
        assertTrue(JDReminderNewUtils.getAllRemindersAfterTargetTime(0).isEmpty());
        assertFalse(reminders.containsActivityId("104"));
        assertFalse(reminders.containsStartTime(day));
        assertTrue(reminders.getReminders(day).isEmpty());

        assertFalse(reminders.removeActivityReminder(activity));
    }

    /**
     * Any time of a day finds that day's festival; a later entry for the same day replaces an
     * earlier one; setFestivals replaces the whole cache.
     */
    @Test
    public void festivalsByDay() {
        FestivalEntity first = new FestivalEntity();
        first.date = day;
        FestivalEntity earlier = new FestivalEntity();
        earlier.date = day + DAY + 15 * HOUR;
        FestivalEntity later = new FestivalEntity();
        later.date = day + DAY + 9 * HOUR;
        festivals.setFestivals(Arrays.asList(first, null, earlier, later));

        assertSame(first, festivals.getFestival(day + 23 * HOUR));
        assertSame(later, festivals.getFestival(day + DAY));
        assertNull(festivals.getFestival(day + 2 * DAY));

        FestivalEntity other = new FestivalEntity();
        other.date = day + 2 * DAY + HOUR;
        festivals.setFestivals(Arrays.asList(other));
        assertNull(festivals.getFestival(day));
        assertNull(festivals.getFestival(day + DAY));
        assertSame(other, festivals.getFestival(day + 2 * DAY + 12 * HOUR));
    }
}
