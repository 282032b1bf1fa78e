package com.jd.lib.mycalendar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.calendar.base.CalendarPageView;
import com.jd.lib.mycalendar.view.calendar.month.MonthViewPager;
import com.jd.lib.mycalendar.view.calendar.week.WeekViewPager;
import com.jingdong.common.entity.JDReminderNewEntity;
import com.jingdong.common.utils.JDReminderNewUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar page: opening it, moving in the month, week mode, festivals,
 * reminders, the birthday row and the new-activity guide.
 */
public class CalendarPageTest extends PluginTestBase {
    /**
     * This is one day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * The calendar opens on today's month with a Monday-first week header, today selected
     * and shown in the date floor; reminders older than 30 days before the target time are
     * deleted; the swipe guide shows on the first opening only.
     */
    @Test
    public void openingTheCalendar() throws Exception {
        withoutFestivalsAndBirthday();
        long target = System.currentTimeMillis();
        // The reminders are 31 and 29 days before the target, so the 30-day limit deletes only the
        // first.
        JDReminderNewUtils.setReminder(new JDReminderNewEntity.ReminderBuilder("CALENDAR_ACTIVITY", "活动", "old", "旧提醒", target - 31 * DAY, "").build());
        JDReminderNewUtils.setReminder(new JDReminderNewEntity.ReminderBuilder("CALENDAR_ACTIVITY", "活动", "recent", "近提醒", target - 29 * DAY, "").build());

        View root = open(new Intent().putExtra("notificationTime", target)).getWindow().getDecorView();
        Calendar today = Calendar.getInstance();
        GridView weekHeader = (GridView) root.findViewById(R.id.gridview_week);
        assertEquals("一", ((TextView) weekHeader.getChildAt(0)).getText());
        assertEquals("日", ((TextView) weekHeader.getChildAt(6)).getText());
        assertShows(root, today);
        assertEquals(CalendarUtils.getWeekdayName(target), text(root, R.id.floor_date_tv_week));
        assertEquals(CalendarUtils.getLunarText(target), text(root, R.id.floor_date_tv_lunar));

        // A target time of 0 returns every stored reminder, so the list holds exactly those that
        // were kept.
        ArrayList<JDReminderNewEntity> kept = JDReminderNewUtils.getAllRemindersAfterTargetTime(0);
        assertEquals(1, kept.size());
        assertEquals("recent", kept.get(0).getIdentificationId());

        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        // A second opening must not show a new guide, so the latest popup is still the first one.
        open(new Intent());
        assertSame(guide, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * Swiping months, tapping a day, a day of the month after and one of the month before
     * (the page turns) move the selection in both pagers, the month title and the date floor; the
     * page that a swipe brings in beside shows its month, and a jump to today comes back.
     */
    @Test
    public void movingInTheMonth() throws Exception {
        withoutFestivalsAndBirthday();
        View root = open(new Intent()).getWindow().getDecorView();
        MonthViewPager months = (MonthViewPager) root.findViewById(R.id.view_pager_month);
        Calendar today = Calendar.getInstance();
        assertShows(root, today);

        // A swipe to the month before selects its first day; back again, today is selected.
        swipe(months, -1);
        assertShows(root, firstOfMonth(today, -1));
        // The page beside, brought in by the swipe, already shows the month before that.
        CalendarPageView before = (CalendarPageView) months.getChildAt(0);
        // The page beside on the left is the child with the smallest left edge. Child order does
        // not follow page order.
        for (int i = 1; i < months.getChildCount(); i++) {
            before = months.getChildAt(i).getLeft() < before.getLeft() ? (CalendarPageView) months.getChildAt(i) : before;
        }
        assertEquals(label(firstOfMonth(today, -2).getTimeInMillis()), label(before.getSelectedTime()));
        swipe(months, 1);
        assertShows(root, today);
        // Two months on, a jump to today comes back to today's month.
        swipe(months, 2);
        months.scrollToToday();
        idle();
        assertShows(root, today);

        Calendar day = (Calendar) today.clone();
        // date % 28 + 1 is always a valid day, and it is always different from today. For example,
        // 27 gives 28, 28 gives 1 and 31 gives 4.
        day.set(Calendar.DATE, today.get(Calendar.DATE) % 28 + 1);
        tap(cellOf(months, day));
        assertShows(root, day);
        assertEquals(View.GONE, cellOf(months, today).findViewById(R.id.view_select).getVisibility());

        // The last cell of a page is always a day of the month after; the first is one of the month
        // before unless the month begins on a Monday.
        Calendar month = firstOfMonth(today, 0);
        // Cell 41 is the last of the 42 cells, so tapping it always turns to the next month. The
        // loop repeats while that month begins on a Monday, because then its cell 0 is its own
        // first day and not one of the month before.
        do {
            // The day is taken before month moves on, because the tap leaves the pager on the
            // month after.
            day = dayOfPage(month, 41);
            tap(cell(months.getCurrentMonthView(), 41));
            month.add(Calendar.MONTH, 1);
            assertShows(root, day);
        } while (lead(month) == 0);
        day = dayOfPage(month, 0);
        tap(cell(months.getCurrentMonthView(), 0));
        assertShows(root, day);
    }

    /**
     * Dragging up past the threshold shows the week of the selected day in the week pager,
     * a day tapped there is selected, and dragging down shows it selected in the month again.
     */
    @Test
    public void weekMode() throws Exception {
        withoutFestivalsAndBirthday();
        View root = open(new Intent()).getWindow().getDecorView();
        MonthViewPager months = (MonthViewPager) root.findViewById(R.id.view_pager_month);
        WeekViewPager weeks = (WeekViewPager) root.findViewById(R.id.view_pager_week);
        Calendar day = Calendar.getInstance();
        // The day is seven days off today and in the same month, so it is on the current page and
        // the tap changes the selection. A date up to 7 moves to at most 14.
        day.add(Calendar.DATE, day.get(Calendar.DATE) > 7 ? -7 : 7);
        tap(cellOf(months, day));

        // The drag goes 150 px up, past the threshold into week mode.
        drag(root, months, -150);
        assertEquals(View.GONE, months.getVisibility());
        assertEquals(View.VISIBLE, weeks.getVisibility());
        assertTrue(weeks.getHeight() > 0);
        // This makes the index Monday-first. DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so
        // Monday 2 gives 0 and Sunday 1 gives 6.
        int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        View cell = cell(weeks.getCurrentWeekView(), weekday);
        assertEquals(String.valueOf(day.get(Calendar.DATE)), text(cell, R.id.tv_date));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.view_select).getVisibility());

        // On a Sunday the test steps back to Saturday so the tapped day stays in the shown week.
        int next = weekday == 6 ? 5 : weekday + 1;
        day.add(Calendar.DATE, next - weekday);
        tap(cell(weeks.getCurrentWeekView(), next));
        assertEquals(View.VISIBLE, cell(weeks.getCurrentWeekView(), next).findViewById(R.id.view_select).getVisibility());
        assertEquals(View.GONE, cell(weeks.getCurrentWeekView(), weekday).findViewById(R.id.view_select).getVisibility());

        // The drag goes 200 px down, back to the month.
        drag(root, weeks, 200);
        assertEquals(View.VISIBLE, months.getVisibility());
        assertEquals(View.GONE, weeks.getVisibility());
        assertShows(root, day);
    }

    /**
     * Festival names show in their cells, and a festival day shows its background picture
     * while selected and its picture when not; on a festival day the banner replaces the date
     * floor and a tap on it opens the jump; a festival without a jump keeps the date floor.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void festivals() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar other = (Calendar) today.clone();
        other.set(Calendar.DATE, today.get(Calendar.DATE) % 28 + 1);
        data.put("festivals", new JSONArray()
                .put(festival(today, "测试节").put("description", "今天的节日").put("jump", jump("https://example.com/test"))
                        .put("bgImg", picture("festival_default")).put("img", picture("birthday_ready")))
                .put(festival(other, "无链节")));
        data.remove("birthday");
        saveData();
        View root = open(new Intent()).getWindow().getDecorView();
        MonthViewPager months = (MonthViewPager) root.findViewById(R.id.view_pager_month);
        View banner = root.findViewById(R.id.layout_festival);
        waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("测试节", text(cellOf(months, today), R.id.tv_lunar));
        assertEquals("无链节", text(cellOf(months, other), R.id.tv_lunar));
        // While today is selected it shows the bgImg picture. After another day is tapped it shows
        // the img picture.
        waitUntil(() -> showsPicture(cellOf(months, today), R.drawable.festival_default));
        assertEquals(View.GONE, root.findViewById(R.id.layout_date).getVisibility());
        assertEquals("测试节", text(banner, R.id.tv_lunar));
        assertEquals("今天的节日", text(banner, R.id.tv_title));
        assertEquals(monthDay(today), text(banner, R.id.tv_date));
        banner.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/test"), started.getData());

        tap(cellOf(months, other));
        settle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_date).getVisibility());
        assertEquals(monthDay(other), text(root, R.id.floor_date_tv_date));
        waitUntil(() -> showsPicture(cellOf(months, today), R.drawable.birthday_ready));
    }

    /**
     * The festivals of the year around today show, in whichever year they fall: one five
     * months ahead and one five months back.
     */
    @Test
    public void festivalsOfTheYearAround() throws Exception {
        Calendar today = Calendar.getInstance();
        // Five months either way may fall in another year. A festival holds only month and day.
        Calendar ahead = firstOfMonth(today, 5);
        Calendar back = firstOfMonth(today, -5);
        data.put("festivals", new JSONArray().put(festival(ahead, "五月后")).put(festival(back, "五月前")));
        saveData();
        View root = open(new Intent()).getWindow().getDecorView();
        MonthViewPager months = (MonthViewPager) root.findViewById(R.id.view_pager_month);
        for (int i = 0; i < 5; i++) {
            swipe(months, 1);
        }
        waitUntil(() -> "五月后".equals(text(cellOf(months, ahead), R.id.tv_lunar)));
        // Ten swipes back from five months ahead end five months back.
        for (int i = 0; i < 10; i++) {
            swipe(months, -1);
        }
        assertEquals("五月前", text(cellOf(months, back), R.id.tv_lunar));
    }

    /**
     * A cell that showed the birthday picture shows the festival name of its day
     * when its page is reused for another month (a swipe recycles the page three or four away).
     */
    @Test
    public void aCellOnceTheBirthdayShowsAFestivalLater() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar birthday = (Calendar) today.clone();
        birthday.add(Calendar.DATE, 3);
        // This is the cell of today + 3, the birthday: lead + (date + 3) - 1. It is at most 6 + 31
        // + 2 = 39, so it is always on the page, even when the birthday falls in the next month.
        int index = lead(firstOfMonth(today, 0)) + today.get(Calendar.DATE) + 2;
        // Four months on, or back, in this year: the festivals asked for are this year's.
        int step = today.get(Calendar.MONTH) < 5 ? 1 : -1;
        JSONArray festivals = new JSONArray();
        for (int i = 1; i <= 4; i++) {
            // Each festival sits in the same cell index as the birthday, so the cell that showed
            // the birthday shows its name once its page is reused.
            festivals.put(festival(dayOfPage(firstOfMonth(today, i * step), index), "节日" + i));
        }
        data.put("festivals", festivals);
        data.put("birthday", new JSONObject().put("month", birthday.get(Calendar.MONTH) + 1).put("day", birthday.get(Calendar.DATE)).put("hasGift", 1));
        saveData();
        View root = open(new Intent()).getWindow().getDecorView();
        MonthViewPager months = (MonthViewPager) root.findViewById(R.id.view_pager_month);
        // The birthday cell hides its date text; the swipes start from that state.
        waitUntil(() -> cell(months.getCurrentMonthView(), index).findViewById(R.id.tv_date).getVisibility() == View.GONE);

        for (int i = 1; i <= 4; i++) {
            swipe(months, step);
            TextView name = (TextView) cell(months.getCurrentMonthView(), index).findViewById(R.id.tv_lunar);
            assertEquals("节日" + i, name.getText().toString());
            assertEquals("节日" + i, View.VISIBLE, name.getVisibility());
        }
    }

    /**
     * Red points mark the days with reminders; the selected day's reminders are listed with
     * time, type and title, or else the no-reminder text shows.
     */
    @Test
    public void reminders() throws Exception {
        withoutFestivalsAndBirthday();
        Calendar today = Calendar.getInstance();
        Calendar other = (Calendar) today.clone();
        other.set(Calendar.DATE, today.get(Calendar.DATE) % 28 + 1);
        Calendar none = (Calendar) today.clone();
        // (date + 1) % 28 + 1 is always different from both today and other. For example, 27 gives
        // 1 against 28, and 28 gives 2 against 1.
        none.set(Calendar.DATE, (today.get(Calendar.DATE) + 1) % 28 + 1);
        remind("a", "早上的提醒", today, 9, 30);
        remind("b", "晚上的提醒", today, 20, 0);
        remind("c", "另一天的提醒", other, 12, 0);
        View root = open(new Intent()).getWindow().getDecorView();
        MonthViewPager months = (MonthViewPager) root.findViewById(R.id.view_pager_month);
        assertEquals(View.VISIBLE, cellOf(months, today).findViewById(R.id.tv_red_point).getVisibility());
        assertEquals(View.VISIBLE, cellOf(months, other).findViewById(R.id.tv_red_point).getVisibility());
        assertEquals(View.GONE, cellOf(months, none).findViewById(R.id.tv_red_point).getVisibility());

        ListView list = (ListView) root.findViewById(R.id.lv_all_reminders);
        View noReminder = root.findViewById(R.id.tv_no_reminder);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, noReminder.getVisibility());
        // Today's two reminders are listed in time order.
        assertEquals(2, list.getChildCount());
        assertRow(list.getChildAt(0), "09:30", "早上的提醒");
        assertRow(list.getChildAt(1), "20:00", "晚上的提醒");

        tap(cellOf(months, none));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, noReminder.getVisibility());
        assertEquals("当天暂无提醒", ((TextView) noReminder).getText().toString());

        tap(cellOf(months, other));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getChildCount());
        assertRow(list.getChildAt(0), "12:00", "另一天的提醒");
    }

    /**
     * A birthday with a gift 3 days ahead shows the 7-day title and an arrow, and a tap
     * opens the gift; 10 days ahead the 15-day title shows without an arrow and a tap goes nowhere.
     */
    @Test
    public void birthday() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        data.put("birthday", new JSONObject().put("month", day.get(Calendar.MONTH) + 1).put("day", day.get(Calendar.DATE))
                .put("hasGift", 1).put("jump", jump("https://example.com/gift")));
        saveData();
        View root = open(new Intent()).getWindow().getDecorView();
        waitUntil(() -> root.findViewById(R.id.birthday_floor).getVisibility() == View.VISIBLE);
        assertEquals("距离你的生日还有7天，快来领取生日礼物吧", text(root, R.id.birthday_item_des));
        assertEquals(View.VISIBLE, root.findViewById(R.id.birthday_arrow).getVisibility());
        root.findViewById(R.id.birhtday_info).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/gift"), started.getData());

        day.add(Calendar.DATE, 7);
        // Adding 7 puts the birthday 10 days ahead. hasGift and the jump stay in the data, yet the
        // tap must start nothing.
        data.getJSONObject("birthday").put("month", day.get(Calendar.MONTH) + 1).put("day", day.get(Calendar.DATE));
        saveData();
        View again = open(new Intent()).getWindow().getDecorView();
        waitUntil(() -> "距离你的生日还有15天，生日礼物正在准备中".equals(text(again, R.id.birthday_item_des)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.birthday_floor).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.birthday_arrow).getVisibility());
        again.findViewById(R.id.birhtday_info).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The guide counts the activities starting after the last visit to the activity tab
     * (99+ above 99) and the tab shows a red point; the visit hides both.
     */
    @Test
    public void newActivityGuide() throws Exception {
        JSONArray activities = new JSONArray();
        // There are 99 activities today at hour 0 and one tomorrow at 10. All 100 count before the
        // visit, which gives "99+". After the visit only the later one counts.
        for (int i = 0; i < 99; i++) {
            activities.put(new JSONObject().put("id", "early" + i).put("dayOffset", 0).put("hour", 0).put("title", "今天的活动" + i));
        }
        activities.put(new JSONObject().put("id", "later").put("dayOffset", 1).put("hour", 10).put("title", "明天的活动"));
        data.put("activities", activities);
        saveData();
        View root = open(new Intent()).getWindow().getDecorView();
        TextView guide = (TextView) root.findViewById(R.id.tv_msg_guide);
        View redPoint = root.findViewById(R.id.ll_bottom_layout).findViewById(R.id.tv_red_point);
        waitUntil(() -> guide.getVisibility() == View.VISIBLE);
        assertEquals("有99+个新活动，快去看看吧", guide.getText().toString());
        assertEquals(View.VISIBLE, redPoint.getVisibility());

        root.findViewById(R.id.ll_tab_right).performClick();
        settle();
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(View.GONE, redPoint.getVisibility());

        // Opened again, only the activity starting after the visit is new.
        View again = open(new Intent()).getWindow().getDecorView();
        waitUntil(() -> "有1个新活动，快去看看吧".equals(text(again, R.id.tv_msg_guide)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_bottom_layout).findViewById(R.id.tv_red_point).getVisibility());
    }

    /**
     * The title, the month page, the week pager and the date floor all show day.
     */
    private static void assertShows(View root, Calendar day) {
        MonthViewPager months = (MonthViewPager) root.findViewById(R.id.view_pager_month);
        WeekViewPager weeks = (WeekViewPager) root.findViewById(R.id.view_pager_week);
        assertEquals(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月", text(root, R.id.tv_title));
        View cell = cellOf(months, day);
        assertEquals(String.valueOf(day.get(Calendar.DATE)), text(cell, R.id.tv_date));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.view_select).getVisibility());
        // Only the date is compared; the selected time of day may differ.
        assertEquals(label(day.getTimeInMillis()), label(weeks.getCurrentWeekView().getSelectedTime()));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_date).getVisibility());
        assertEquals(monthDay(day), text(root, R.id.floor_date_tv_date));
    }

    private void withoutFestivalsAndBirthday() throws Exception {
        data.put("festivals", new JSONArray());
        data.remove("birthday");
        saveData();
    }

    private static JSONObject festival(Calendar day, String name) throws Exception {
        return new JSONObject().put("month", day.get(Calendar.MONTH) + 1).put("day", day.get(Calendar.DATE)).put("name", name);
    }

    private static JSONObject jump(String url) throws Exception {
        return new JSONObject().put("des", "m").put("params", new JSONObject().put("url", url)).put("srv", "");
    }

    private static String picture(String name) {
        // The path is relative to the working directory, which must be the module directory.
        return Uri.fromFile(new File("src/main/res/drawable/" + name + ".png").getAbsoluteFile()).toString();
    }

    /**
     * Whether a quarter of view, drawn after half a second, has the centre colour of the picture.
     */
    private static boolean showsPicture(View view, int picture) {
        // Pictures are drawn after the main thread has run.
        idle();
        // This is the picture's centre colour.
        int colour = BitmapFactory.decodeResource(view.getResources(), picture).getPixel(24, 24);
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int count = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                count += drawn.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        // More than a quarter of the pixels must match. The product is divided as an int, so a 10
        // × 10 view needs 26.
        return count > drawn.getWidth() * drawn.getHeight() / 4;
    }

    private static void remind(String id, String title, Calendar day, int hour, int minute) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, minute);
        // The clone carries the current seconds. They are zeroed so the start time is exact to the
        // minute.
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        JDReminderNewUtils.setReminder(new JDReminderNewEntity.ReminderBuilder("CALENDAR_ACTIVITY", "活动", id, title, start.getTimeInMillis(), "").build());
    }

    private static void assertRow(View row, String time, String title) {
        assertEquals(time, text(row, R.id.tv_startTime));
        assertEquals("活动", text(row, R.id.tv_itemType));
        assertEquals(title, text(row, R.id.tv_item_des));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String monthDay(Calendar day) {
        return (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DATE) + "日";
    }

    private static String label(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        return day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DATE);
    }

    /**
     * The first day of the month that lies months away from day's.
     */
    private static Calendar firstOfMonth(Calendar day, int months) {
        Calendar first = Calendar.getInstance();
        first.clear();
        // clear() drops the time of day, so first is at midnight. add() rolls the year, for
        // example from January by -1 to the previous December.
        first.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1);
        first.add(Calendar.MONTH, months);
        return first;
    }

    /**
     * The number of days of the month before on the page of the month beginning on first: weeks
     * begin on Monday.
     */
    private static int lead(Calendar first) {
        // A month beginning on Sunday has lead 6 and one beginning on Monday has lead 0.
        return (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /**
     * The day in the cell at index of the page of the month beginning on first.
     */
    private static Calendar dayOfPage(Calendar first, int index) {
        Calendar day = (Calendar) first.clone();
        // For a month beginning on a Wednesday the lead is 2, so index 0 is the Monday two days
        // before the first.
        day.add(Calendar.DATE, index - lead(first));
        return day;
    }

    /**
     * The cell of day on the current page of the month pager, which shows day's month.
     */
    private static View cellOf(MonthViewPager months, Calendar day) {
        // This holds only while the current page shows day's month; a day of another month gets a
        // wrong cell.
        return cell(months.getCurrentMonthView(), lead(firstOfMonth(day, 0)) + day.get(Calendar.DATE) - 1);
    }

    /**
     * The cell at index of a month or week page.
     */
    private static View cell(View page, int index) {
        GridView grid = (GridView) ((ViewGroup) page).getChildAt(0);
        // GridView children are only the visible cells, so the adapter index is shifted by the
        // first visible position.
        return grid.getChildAt(index - grid.getFirstVisiblePosition());
    }

    private static void tap(View view) {
        // performClick is true only when a click listener ran, so a dead cell fails here.
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Ends a swipe by pages on the pager's page beside.
     */
    private static void swipe(MonthViewPager months, int pages) {
        months.setCurrentItem(months.getCurrentItem() + pages);
        idle();
    }

    /**
     * Drags from the middle of view by dy pixels, the events dispatched to the whole window.
     */
    private static void drag(View root, View from, int dy) {
        int[] at = new int[2];
        from.getLocationInWindow(at);
        float x = at[0] + from.getWidth() / 2f;
        float y = at[1] + from.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // The events go to the decor view, so every parent on the way can intercept them.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A small first move in the drag's direction comes before the full move.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 20, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /**
     * Runs the main thread's work for half a second, animations included.
     */
    private static void idle() {
        // This advances the main looper's clock by 500 ms, running delayed work and animations
        // that end within it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
