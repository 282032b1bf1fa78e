/*
 * Stand-in for the shopping app's SDK: its reminder store. Reminders are kept in shared
 * preferences as a JSON array; no alarms are set.
 */
package com.jingdong.common.utils;

import android.util.Log;

import com.jingdong.common.entity.JDReminderNewEntity;
import com.jingdong.jdsdk.utils.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Stores reminders; one reminder per business type, id and start time.
 */
public final class JDReminderNewUtils {
    private static final String TAG = "JDReminderNewUtils";
    private static final String KEY = "reminders";

    private JDReminderNewUtils() {
    }

    /**
     * Stores reminder, replacing a stored one with the same business type, id and start time.
     * Returns whether it was saved.
     */
    public static synchronized boolean setReminder(JDReminderNewEntity reminder) {
        ArrayList<JDReminderNewEntity> reminders = load();
        remove(reminders, reminder.getBusinessType(), reminder.getIdentificationId(), reminder.getStartTimeMillis());
        reminders.add(reminder);
        return save(reminders);
    }

    /**
     * Removes the reminder; returns false when none matched or the store could not be saved.
     */
    public static synchronized boolean cancelReminder(String businessType, String identificationId, long startTime) {
        ArrayList<JDReminderNewEntity> reminders = load();
        return remove(reminders, businessType, identificationId, startTime) && save(reminders);
    }

    /**
     * The reminders starting after targetTime, earliest first.
     */
    public static synchronized ArrayList<JDReminderNewEntity> getAllRemindersAfterTargetTime(long targetTime) {
        ArrayList<JDReminderNewEntity> result = new ArrayList<>();
        for (JDReminderNewEntity reminder : load()) {
            if (reminder.getStartTimeMillis() > targetTime) {
                result.add(reminder);
            }
        }
        Collections.sort(result, new StartTimeComparator());
        return result;
    }

    /**
     * Deletes the reminders starting before targetTime.
     */
    public static synchronized void deleteRemindersBeforeTargetTime(long targetTime) {
        ArrayList<JDReminderNewEntity> reminders = load();
        ArrayList<JDReminderNewEntity> kept = new ArrayList<>();
        for (JDReminderNewEntity reminder : reminders) {
            if (reminder.getStartTimeMillis() >= targetTime) {
                kept.add(reminder);
            }
        }
        if (kept.size() != reminders.size()) {
            save(kept);
        }
    }

    private static boolean remove(ArrayList<JDReminderNewEntity> reminders, String businessType, String identificationId, long startTime) {
        for (int i = 0; i < reminders.size(); i++) {
            JDReminderNewEntity reminder = reminders.get(i);
            if (reminder.getStartTimeMillis() == startTime && equal(businessType, reminder.getBusinessType())
                    && equal(identificationId, reminder.getIdentificationId())) {
                reminders.remove(i);
                return true;
            }
        }
        return false;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static ArrayList<JDReminderNewEntity> load() {
        ArrayList<JDReminderNewEntity> reminders = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(SharedPreferencesUtil.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                reminders.add(new JDReminderNewEntity.ReminderBuilder(json.optString("businessType", null),
                        json.optString("businessTypeName", null), json.optString("identificationId", null),
                        json.optString("title", null), json.optLong("startTimeMillis"), json.optString("jumpJson", null)).build());
            }
        } catch (JSONException e) {
            Log.e(TAG, "unreadable reminder store", e);
        }
        return reminders;
    }

    private static boolean save(ArrayList<JDReminderNewEntity> reminders) {
        JSONArray array = new JSONArray();
        try {
            for (JDReminderNewEntity reminder : reminders) {
                JSONObject json = new JSONObject();
                json.put("businessType", reminder.getBusinessType());
                json.put("businessTypeName", reminder.getBusinessTypeName());
                json.put("identificationId", reminder.getIdentificationId());
                json.put("title", reminder.getTitle());
                json.put("startTimeMillis", reminder.getStartTimeMillis());
                json.put("jumpJson", reminder.getJumpJson());
                array.put(json);
            }
        } catch (JSONException e) {
            Log.e(TAG, "reminder not stored", e);
            return false;
        }
        return SharedPreferencesUtil.getSharedPreferences().edit().putString(KEY, array.toString()).commit();
    }

    private static final class StartTimeComparator implements Comparator<JDReminderNewEntity> {
        @Override
        public int compare(JDReminderNewEntity a, JDReminderNewEntity b) {
            return a.getStartTimeMillis() < b.getStartTimeMillis() ? -1 : a.getStartTimeMillis() == b.getStartTimeMillis() ? 0 : 1;
        }
    }
}
