package com.jd.lib.mycalendar;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jd.lib.mycalendar.view.fragments.ActivityFragment;
import com.jd.lib.mycalendar.view.widget.NoScrollViewPager;
import com.jingdong.common.entity.JDReminderNewEntity;
import com.jingdong.common.listui.LoadMoreView;
import com.jingdong.common.utils.JDReminderNewUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activity calendar: the list under date dividers, the tag filter, reminders,
 * taps on activities and the error views.
 */
public class ActivityCalendarTest extends PluginTestBase {
    /**
     * The footer text once the list has ended.
     */
    private static final String NO_MORE = "没有更多了";

    /**
     * An activity of the data, dayOffset days from today at hour o'clock; url null gives no jump.
     */
    private static JSONObject activity(String id, int dayOffset, int hour, String title, String url, String... tags) throws Exception {
        JSONObject activity = new JSONObject().put("id", id).put("dayOffset", dayOffset).put("hour", hour).put("title", title)
                .put("img", "").put("benefits", new JSONArray()).put("tags", new JSONArray(Arrays.asList(tags)));
        if (url != null) {
            activity.put("jump", new JSONObject().put("des", "m").put("params", new JSONObject().put("url", url)).put("srv", ""));
        }
        return activity;
    }

    private void saveActivities(JSONObject... activities) throws Exception {
        data.put("activities", new JSONArray(Arrays.asList(activities)));
        saveData();
    }

    /**
     * The date and weekday a divider shows for the day dayOffset days from today.
     */
    private static String day(int dayOffset) {
        // Matches a divider's date and weekday, e.g. "3月5日 星期四".
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, dayOffset);
        return new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(day.getTime());
    }

    /**
     * Taps the bottom tab "activity" and returns the activity calendar's page once it has loaded.
     */
    private static ActivityFragment tapActivityTab(MyCalendarActivity activity) throws Exception {
        activity.findViewById(R.id.ll_tab_right).performClick();
        settle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ActivityFragment) {
                return (ActivityFragment) fragment;
            }
        }
        throw new AssertionError("no activity page");
    }

    /**
     * Depth-first, and root itself can be the match. Gives null when nothing matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The texts shown in root's tree.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Checks only each view's own visibility, so a visible child of a hidden parent still
        // counts.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /**
     * What a row shows: a divider its date and weekday, an activity its title, the footer its status.
     */
    private static String rowText(View row) {
        // A divider is known by its date view and an activity by its title. Any other row must
        // hold the footer, or find gives null and this throws.
        if (row.findViewById(R.id.floor_date_tv_date) != null) {
            return text(row, R.id.floor_date_tv_date) + " " + text(row, R.id.floor_date_tv_week);
        }
        if (row.findViewById(R.id.tv_title) != null) {
            return text(row, R.id.tv_title);
        }
        return find(row, LoadMoreView.class).getText().toString();
    }

    /**
     * The rows of the page's list from top to bottom, read while scrolling through it from its
     * top; it ends at the bottom.
     */
    private static List<String> rows(View page) {
        RecyclerView list = find(page, RecyclerView.class);
        while (list.canScrollVertically(-1)) {
            list.scrollBy(0, -list.getHeight());
        }
        // Keyed by adapter position, so a row seen in several passes is kept once and in list
        // order.
        TreeMap<Integer, String> rows = new TreeMap<>();
        boolean more = true;
        while (more) {
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.put(list.getChildAdapterPosition(list.getChildAt(i)), rowText(list.getChildAt(i)));
            }
            // Read before scrolling, so the last pass reads the rows at the bottom. Half-height
            // steps overlap so no row is skipped.
            more = list.canScrollVertically(1);
            list.scrollBy(0, list.getHeight() / 2);
            // Lets rows bound by the scroll lay out before the next pass reads them.
            shadowOf(getMainLooper()).idle();
        }
        return new ArrayList<>(rows.values());
    }

    /**
     * The row of the activity with this title, scrolled into view from the list's top.
     */
    private static View row(View page, String title) {
        RecyclerView list = find(page, RecyclerView.class);
        while (list.canScrollVertically(-1)) {
            list.scrollBy(0, -list.getHeight());
        }
        // Ends by returning the row or by failing at the bottom of the list.
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (title.equals(rowText(list.getChildAt(i)))) {
                    return list.getChildAt(i);
                }
            }
            if (!list.canScrollVertically(1)) {
                throw new AssertionError("no row " + title);
            }
            list.scrollBy(0, list.getHeight() / 2);
        }
    }

    /**
     * The bottom tab opens the activity calendar, which lists the activities from today on
     * under date dividers; the floating date follows the scroll; the title's back closes the screen.
     */
    @Test
    public void activityCalendar() throws Exception {
        // 家电节 and 美妆节 share tomorrow's divider. The activity from yesterday must not be listed.
        saveActivities(activity("1", 1, 10, "家电节", "https://example.com/1"), activity("2", 1, 12, "美妆节", null),
                activity("3", 2, 10, "生鲜节", null), activity("4", 3, 10, "数码节", null), activity("5", -1, 10, "昨天的活动", null));
        MyCalendarActivity activity = open(new Intent());
        View page = tapActivityTab(activity).getView();

        // Index 1 is the activity calendar's page.
        assertEquals(1, ((NoScrollViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("全部活动", text(page, R.id.tv_title));
        RecyclerView list = find(page, RecyclerView.class);
        // Just past the top of the second divider, below the first day's two activities.
        list.scrollBy(0, list.getChildAt(2).getBottom() + 1);
        View floor = page.findViewById(R.id.layout_data_sticky);
        assertEquals(View.VISIBLE, floor.getVisibility());
        assertEquals(day(2), text(floor, R.id.floor_date_tv_date) + " " + text(floor, R.id.floor_date_tv_week));
        Calendar dayAfterTomorrow = Calendar.getInstance();
        dayAfterTomorrow.add(Calendar.DATE, 2);
        assertEquals(CalendarUtils.getLunarText(dayAfterTomorrow.getTimeInMillis()), text(floor, R.id.floor_date_tv_lunar));
        // The activity from yesterday is left out, and the footer ends the list.
        assertEquals(Arrays.asList(day(1), "家电节", "美妆节", day(2), "生鲜节", day(3), "数码节", NO_MORE), rows(page));

        page.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The floating date: the next divider pushes it up as it comes under it, and once past the
     * top it shows that divider's day in place.
     */
    @Test
    public void nextDividerPushesTheFloatingDateUp() throws Exception {
        saveActivities(activity("1", 1, 10, "家电节", null), activity("2", 2, 10, "美妆节", null), activity("3", 3, 10, "生鲜节", null));
        View page = tapActivityTab(open(new Intent())).getView();
        RecyclerView list = find(page, RecyclerView.class);
        View floor = page.findViewById(R.id.layout_data_sticky);
        // Half the floating date's height, e.g. 50 for a 100-pixel floating date.
        int half = floor.getHeight() / 2;

        // Puts the second divider's top half a floating-date height below the list top. That
        // pushes the floating date up by the overlap: half - height, e.g. -50.
        list.scrollBy(0, list.getChildAt(2).getTop() - half);
        assertEquals(day(1), text(floor, R.id.floor_date_tv_date) + " " + text(floor, R.id.floor_date_tv_week));
        assertEquals(half - floor.getHeight(), floor.getTranslationY(), 0);

        // Once the divider is past the top, the floating date shows its day and sits back at 0.
        list.scrollBy(0, half + 1);
        assertEquals(day(2), text(floor, R.id.floor_date_tv_date) + " " + text(floor, R.id.floor_date_tv_week));
        assertEquals(0, floor.getTranslationY(), 0);
    }

    /**
     * The title opens the tags; another tag reloads the list with its activities and
     * renames the title; choosing the same tag again reloads nothing.
     */
    @Test
    public void tagFilter() throws Exception {
        // 数码节 carries tags "1" and "4", so it shows under the tag at index 1 together with 家电节.
        saveActivities(activity("1", 1, 10, "家电节", null, "1"), activity("2", 1, 12, "美妆节", null, "2"),
                activity("3", 2, 10, "数码节", null, "1", "4"));
        View page = tapActivityTab(open(new Intent())).getView();

        page.findViewById(R.id.view_click_area).performClick();
        shadowOf(getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView tags = find(popup.getContentView(), GridView.class);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            names.add(text(tags.getChildAt(i), R.id.tv_tab));
        }
        assertEquals(Arrays.asList("全部活动", "家电数码", "服饰美妆", "食品生鲜", "家居日用", "母婴玩具"), names);
        tags.performItemClick(tags.getChildAt(1), 1, 0);
        settle();
        assertFalse(popup.isShowing());
        assertEquals("家电数码", text(page, R.id.tv_title));
        assertEquals(Arrays.asList(day(1), "家电节", day(2), "数码节", NO_MORE), rows(page));

        // The stored data changes, but choosing the selected tag again must not reload, so the old
        // rows stay.
        saveActivities(activity("1", 1, 10, "家电节", null, "1"), activity("5", 3, 10, "新活动", null, "1"));
        page.findViewById(R.id.view_click_area).performClick();
        shadowOf(getMainLooper()).idle();
        tags.performItemClick(tags.getChildAt(1), 1, 0);
        settle();
        assertEquals("家电数码", text(page, R.id.tv_title));
        assertEquals(Arrays.asList(day(1), "家电节", day(2), "数码节", NO_MORE), rows(page));

        // A tag without activities shows no data; the next tag's list then shows in its place.
        page.findViewById(R.id.view_click_area).performClick();
        shadowOf(getMainLooper()).idle();
        // No activity carries the tag at index 3.
        tags.performItemClick(tags.getChildAt(3), 3, 0);
        settle();
        assertTrue(texts(page).contains("暂无数据"));
        page.findViewById(R.id.view_click_area).performClick();
        shadowOf(getMainLooper()).idle();
        tags.performItemClick(tags.getChildAt(0), 0, 0);
        settle();
        assertEquals("全部活动", text(page, R.id.tv_title));
        // The empty view and its button are gone once rows load.
        assertNull(find(page, Button.class));
        // Choosing another tag reloads from the changed data.
        assertEquals(Arrays.asList(day(1), "家电节", day(3), "新活动", NO_MORE), rows(page));
    }

    /**
     * The button of a later activity sets a reminder (toast, the button offers to cancel,
     * the reminder is stored) and cancels a stored one; without a jump the button does nothing.
     */
    @Test
    public void reminderFromAnActivity() throws Exception {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 1);
        start.set(Calendar.HOUR_OF_DAY, 14);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // A stored reminder for activity 3 at tomorrow 14:00, so its row starts on 取消提醒.
        JDReminderNewUtils.setReminder(new JDReminderNewEntity.ReminderBuilder("CALENDAR_ACTIVITY", "活动", "3", "数码节", start.getTimeInMillis(), "").build());
        saveActivities(activity("1", 1, 10, "家电节", "https://example.com/1"), activity("2", 1, 12, "美妆节", null),
                activity("3", 1, 14, "数码节", "https://example.com/3"));
        View page = tapActivityTab(open(new Intent())).getView();

        // Without a jump, the button reads 未开始, ignores taps and shows no toast.
        TextView noJump = (TextView) row(page, "美妆节").findViewById(R.id.btn_reminder);
        assertEquals("未开始", noJump.getText().toString());
        assertFalse(noJump.isClickable());
        noJump.performClick();
        assertEquals(0, ShadowToast.shownToastCount());

        TextView button = (TextView) row(page, "家电节").findViewById(R.id.btn_reminder);
        assertEquals("设置提醒", button.getText().toString());
        button.performClick();
        assertEquals("提醒设置成功，活动开始前会通知你", ShadowToast.getTextOfLatestToast());
        assertEquals("取消提醒", button.getText().toString());
        ArrayList<JDReminderNewEntity> stored = JDReminderNewUtils.getAllRemindersAfterTargetTime(0);
        // The new reminder and the one stored above; here the new one for activity 1 comes first.
        assertEquals(2, stored.size());
        assertEquals("1", stored.get(0).getIdentificationId());
        assertEquals("CALENDAR_ACTIVITY", stored.get(0).getBusinessType());
        // The new reminder starts at the activity's own start, tomorrow 10:00.
        start.set(Calendar.HOUR_OF_DAY, 10);
        assertEquals(start.getTimeInMillis(), stored.get(0).getStartTimeMillis());

        button = (TextView) row(page, "数码节").findViewById(R.id.btn_reminder);
        assertEquals("取消提醒", button.getText().toString());
        button.performClick();
        assertEquals("已取消提醒", ShadowToast.getTextOfLatestToast());
        assertEquals("设置提醒", button.getText().toString());
        stored = JDReminderNewUtils.getAllRemindersAfterTargetTime(0);
        assertEquals(1, stored.size());
        assertEquals("1", stored.get(0).getIdentificationId());
    }

    /**
     * An activity that has started offers 去逛逛 in place of the reminder button.
     */
    @Test
    public void startedActivityOffersShopping() throws Exception {
        // Today at 00:00 has already started, whatever the hour of the test run.
        saveActivities(activity("1", 0, 0, "零点开场", "https://example.com/1"), activity("2", 1, 10, "明天开场", "https://example.com/2"));
        View page = tapActivityTab(open(new Intent())).getView();

        View started = row(page, "零点开场");
        assertEquals(View.VISIBLE, started.findViewById(R.id.tv_go_shopping).getVisibility());
        assertEquals(View.GONE, started.findViewById(R.id.btn_reminder).getVisibility());
        View later = row(page, "明天开场");
        assertEquals(View.GONE, later.findViewById(R.id.tv_go_shopping).getVisibility());
        assertEquals(View.VISIBLE, later.findViewById(R.id.btn_reminder).getVisibility());
    }

    /**
     * A tap on an activity opens its jump, or without one shows that it is ongoing.
     */
    @Test
    public void tapOnAnActivity() throws Exception {
        saveActivities(activity("1", 1, 10, "家电节", "https://example.com/1"), activity("2", 1, 12, "美妆节", null));
        View page = tapActivityTab(open(new Intent())).getView();

        row(page, "家电节").performClick();
        // A jump with des "m" opens its url as a VIEW intent.
        Intent jump = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals(Uri.parse("https://example.com/1"), jump.getData());

        row(page, "美妆节").performClick();
        assertEquals("活动正在进行中", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * With the server down the page shows the error view, whose retry loads the list once
     * the server is back.
     */
    @Test
    public void serverDownShowsErrorWithRetry() throws Exception {
        saveActivities(activity("1", 1, 10, "家电节", null), activity("2", 2, 10, "美妆节", null));
        serverDown();
        View page = tapActivityTab(open(new Intent())).getView();
        Button retry = find(page, Button.class);
        assertEquals("重新加载", retry.getText().toString());
        assertTrue(texts(page).contains("网络不给力，请稍后重试"));

        serverUp();
        retry.performClick();
        settle();
        assertNull(find(page, Button.class));
        assertEquals(Arrays.asList(day(1), "家电节", day(2), "美妆节", NO_MORE), rows(page));
    }

    /**
     * Without activities from today on, the page says there are none.
     */
    @Test
    public void noActivitiesShowsNoData() throws Exception {
        saveActivities(activity("1", -1, 10, "昨天的活动", null));
        View page = tapActivityTab(open(new Intent())).getView();

        // The empty view also holds a button.
        assertNotNull(find(page, Button.class));
        assertTrue(texts(page).contains("暂无数据"));
    }

    /**
     * A next page that failed to load shows the retry footer, whose tap loads that page.
     */
    @Test
    public void footerRetryLoadsNextPage() throws Exception {
        saveActivities(activity("1", 1, 10, "家电节", null), activity("2", 2, 10, "美妆节", null),
                activity("3", 3, 10, "生鲜节", null), activity("4", 4, 10, "数码节", null));
        ActivityFragment fragment = tapActivityTab(open(new Intent()));
        View page = fragment.getView();
        // The first page holds three days, so day 4 comes only with the next page.
        assertEquals(Arrays.asList(day(1), "家电节", day(2), "美妆节", day(3), "生鲜节", NO_MORE), rows(page));

        serverDown();
        // The failed load-more leaves the page counter alone, so the footer's retry asks for the
        // same page.
        fragment.loadMore();
        settle();
        LoadMoreView footer = find(page, LoadMoreView.class);
        assertEquals("加载失败，点击重试", footer.getText().toString());
        serverUp();
        footer.performClick();
        settle();
        assertEquals(NO_MORE, footer.getText().toString());
        assertEquals(Arrays.asList(day(1), "家电节", day(2), "美妆节", day(3), "生鲜节", day(4), "数码节", NO_MORE), rows(page));
    }
}
