/*
 * Mirrors the reminders stored through JDReminderNewUtils in memory, grouped by day. reload
 * rebuilds three collections from the full reminder list: the set of reminder days, the per-day
 * reminder lists, and the identification ids of reminders whose business type is
 * CALENDAR_ACTIVITY. addActivityReminder updates them in place after a successful store, while
 * removeActivityReminder cancels the reminder and then calls reload. Day keys come from
 * CalendarUtils.getDayStartMillis, so callers of containsStartTime and getReminders must pass keys
 * produced the same way.
 */
package com.jd.lib.mycalendar.cache;

import android.text.TextUtils;

import com.jd.lib.mycalendar.model.entity.ActivityItemEntity;
import com.jd.lib.mycalendar.model.entity.BirthdayEntity;
import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jingdong.common.entity.JDReminderNewEntity;
import com.jingdong.common.utils.JDReminderNewUtils;
import com.jingdong.corelib.utils.Log;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 提醒
 */

public final class ReminderCache {
    private CopyOnWriteArraySet<Long> startTimes = new CopyOnWriteArraySet<Long>();                 // 提醒日期，按天存储。
    /**
     * Per-day reminder lists, keyed like the entries of startTimes.
     */
    private ConcurrentHashMap<Long, ArrayList<JDReminderNewEntity>> remindersByTime = new ConcurrentHashMap<>();
    private CopyOnWriteArraySet<String> calendarActivityIds = new CopyOnWriteArraySet<String>();    // 活动日程

    private BirthdayEntity birthday;

    private ReminderCache() {
    }

    public static final ReminderCache getInstance() {
        return ReminderCacheHolder.instance;
    }

    private static final class ReminderCacheHolder {
        private static final ReminderCache instance = new ReminderCache();
    }

    /**
     * 加载所有提醒，并记录。
     */
    public final synchronized void reload() {
        // All three collections are emptied before refilling, so reminders deleted from storage
        // also drop out of the cache.
        startTimes.clear();
        remindersByTime.clear();
        calendarActivityIds.clear();

        // A target time of 0 asks for every reminder after the epoch start; a null or empty result
        // leaves the cache empty.
        ArrayList<JDReminderNewEntity> reminders = JDReminderNewUtils.getAllRemindersAfterTargetTime(0L);
        if (reminders != null && reminders.size() > 0) {
            for (JDReminderNewEntity entity : reminders) {
                if (entity != null) {
                    long startTimeMillis = CalendarUtils.getDayStartMillis(entity.getStartTimeMillis());
                    startTimes.add(startTimeMillis);
                    addReminder(startTimeMillis, entity);
                    if ("CALENDAR_ACTIVITY".equals(entity.getBusinessType())) {
                        calendarActivityIds.add(entity.getIdentificationId());
                    }
                }
            }
        }

        if (Log.D) {
            Log.d("HHH", "ReminderUtils -> init.");
        }
    }

    /**
     * Appends to the day's list when one exists, otherwise stores a new one-item list. Callers
     * pass a day key already normalized by getDayStartMillis.
     */
    private void addReminder(long startTime, JDReminderNewEntity entity) {
        if (remindersByTime.containsKey(startTime)) {
            try {
                remindersByTime.get(startTime).add(entity);
            } catch (Exception e) {
                if (Log.E) {
                    e.printStackTrace();
                }
            }
        } else {
            ArrayList<JDReminderNewEntity> reminders = new ArrayList<>();
            reminders.add(entity);
            remindersByTime.put(startTime, reminders);
        }
    }

    public final synchronized boolean containsStartTime(long startTime) {
        return startTimes.contains(startTime);
    }

    /**
     * The day argument is used as a key as is, with no normalization. When nothing is stored, a
     * new empty list is returned rather than null.
     */
    public final synchronized ArrayList<JDReminderNewEntity> getReminders(long day) {
        if (remindersByTime.containsKey(day)) {
            return remindersByTime.get(day);
        }
        return new ArrayList<>();
    }

    public final synchronized boolean containsActivityId(String activityId) {
        return !TextUtils.isEmpty(activityId) && calendarActivityIds.contains(activityId);
    }

    /**
     * 添加活动日程。
     */
    public final synchronized boolean addActivityReminder(ActivityItemEntity entity) {
        // The reminder reuses the activity id as its identification id, which lets
        // containsActivityId match it later, and carries the JSON from getJumpJsonString.
        JDReminderNewEntity.ReminderBuilder builder = new JDReminderNewEntity.ReminderBuilder("CALENDAR_ACTIVITY", "活动", entity.id, entity.title, entity.startTime, entity.getJumpJsonString());
        JDReminderNewEntity reminder = builder.build();

        boolean result = false;
        // The caches change only when the reminder store accepts the reminder; on failure false is
        // returned and nothing is added.
        if (JDReminderNewUtils.setReminder(reminder)) {
            result = true;
            calendarActivityIds.add(entity.id);
            long startTimeMillis = CalendarUtils.getDayStartMillis(entity.startTime);
            startTimes.add(startTimeMillis);
            addReminder(startTimeMillis, reminder);
        }
        return result;
    }

    /**
     * 删除活动日程。
     */
    public final synchronized boolean removeActivityReminder(ActivityItemEntity entity) {
        boolean result = JDReminderNewUtils.cancelReminder("CALENDAR_ACTIVITY", entity.id, entity.startTime);
        if (result) {
            // Rebuilding from storage removes the entry from all three collections at once instead
            // of locating it in each one.
            reload();
        }
        return result;
    }

    public final synchronized void destroy() {
        startTimes.clear();
        remindersByTime.clear();
        calendarActivityIds.clear();
        if (Log.D) {
            Log.d("HHH", "ReminderUtils -> destroy.");
        }
    }

    public final void setBirthday(BirthdayEntity birthday) {
        this.birthday = birthday;
    }

    public final BirthdayEntity getBirthday() {
        return birthday;
    }
}
