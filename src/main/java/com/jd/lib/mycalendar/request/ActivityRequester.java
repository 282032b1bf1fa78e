package com.jd.lib.mycalendar.request;

import com.jd.lib.mycalendar.model.entity.ActivityItemEntity;
import com.jd.lib.mycalendar.model.entity.BirthdayEntity;
import com.jd.lib.mycalendar.model.entity.DateDividerEntity;
import com.jd.lib.mycalendar.model.entity.FestivalEntity;
import com.jd.lib.mycalendar.model.entity.OneDayActivityEntity;
import com.jd.lib.mycalendar.model.entity.TabEntity;
import com.jd.lib.mycalendar.model.entity.TodayFestivalEntity;
import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.listitem.ActivityListItem;
import com.jd.lib.mycalendar.view.listitem.DateDividerListItem;
import com.jingdong.common.BaseActivity;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.common.listui.AListItem;
import com.jingdong.common.listui.Observable;
import com.jingdong.common.listui.ReqStatus;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.utils.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the calendar API for the activity count, festivals, the birthday, tags and the activity
 * list on a background thread, and hands the parsed results to the Observable, which delivers
 * them on the main thread. The API's base URL is the system property "mycalendar.api.url", read
 * at each request.
 */
public class ActivityRequester {
    /**
     * Applies to connecting and to each read. All requests share one thread, so a stalled request
     * holds up every queued one for up to this long per phase.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    /**
     * One daemon thread runs every request in order, so a request never waits on the main thread
     * and never keeps the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ActivityRequester");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The last page of the activity list that was asked for; read and written only on the request
     * thread.
     */
    private int page;

    public ActivityRequester() {
    }

    /**
     * Hands "activityNum": how many activities start after the last visit to the activity tab.
     */
    public void requestActivityNum(BaseActivity activity, Observable observable) {
        EXECUTOR.execute(() -> loadActivityNum(observable));
    }

    /**
     * Hands "festival": the festivals of the year around dayTime, from half a year before it to
     * half a year after.
     */
    public void requestFestivalList(BaseActivity activity, Observable observable, long dayTime) {
        EXECUTOR.execute(() -> loadFestivals(observable, dayTime));
    }

    /**
     * Hands "alarmBirthday": the next birthday, with the server's now.
     */
    public void requestBirthday(BaseActivity activity, Observable observable) {
        EXECUTOR.execute(() -> loadBirthday(observable));
    }

    /**
     * Hands "todayFestival" only when dayTime's day has a festival with a jump.
     */
    public void requestTodayFestival(BaseActivity activity, Observable observable, long dayTime) {
        EXECUTOR.execute(() -> loadTodayFestival(observable, dayTime));
    }

    /**
     * Hands "tag": 全部活动 (id "0") followed by the server's tags.
     */
    public void requestTagList(BaseActivity activity, Observable observable) {
        EXECUTOR.execute(() -> loadTags(observable));
    }

    /**
     * Hands one page of the list filtered by tagId ("0": all): the first page under "refresh" when
     * refresh is true, else the next page under "loadMore". Failures hand ReqStatus.ERROR under
     * "refreshError" or "loadMoreError", and an empty first page ReqStatus.DATA_EMPTY under
     * "refreshError".
     */
    public void requestActivityList(BaseActivity activity, Observable observable, boolean refresh, String tagId) {
        EXECUTOR.execute(() -> loadActivityList(activity, observable, refresh, tagId));
    }

    /**
     * The stored last-click time is millis as text. A missing value reads "0", so every activity
     * counts. A non-numeric value throws, is logged, and nothing is posted.
     */
    private void loadActivityNum(Observable observable) {
        try {
            long since = Long.parseLong(SharedPreferencesUtil.getString("ACTIVITYTAB_LASTCLICKTIME", "0"));
            observable.post("activityNum", get("/activities/count?since=" + since).getInt("count"));
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Example: dayTime 15 Mar 2026 gives from = 15 Sep 2025 00:00 and to = 15 Sep 2026 00:00. The
     * window is [from, to). Calendar clamps month ends, so 31 Aug goes back to 28 or 29 Feb.
     */
    private void loadFestivals(Observable observable, long dayTime) {
        try {
            Calendar from = Calendar.getInstance();
            from.setTimeInMillis(CalendarUtils.getDayStartMillis(dayTime));
            from.add(Calendar.MONTH, -6);
            Calendar to = (Calendar) from.clone();
            to.add(Calendar.YEAR, 1);
            List<FestivalEntity> festivals = new ArrayList<>();
            // to is always one year after from, so exactly two years are fetched, here 2025 and
            // 2026.
            for (int year = from.get(Calendar.YEAR); year <= to.get(Calendar.YEAR); year++) {
                // A year without a "festivals" array throws, and then no list is posted at all,
                // not even the other year's festivals.
                JSONArray array = get("/festivals?year=" + year).getJSONArray("festivals");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    FestivalEntity festival = new FestivalEntity();
                    festival.festival = json.optString("festival");
                    // date is required, and a festival without it fails the whole list. The
                    // optString fields fall back to "".
                    festival.date = json.getLong("date");
                    festival.img = json.optString("img");
                    festival.bgImg = json.optString("bgImg");
                    festival.isActivity = json.optString("isActivity");
                    if (festival.date >= from.getTimeInMillis() && festival.date < to.getTimeInMillis()) {
                        festivals.add(festival);
                    }
                }
            }
            // Posted even when empty.
            observable.post("festival", festivals);
        } catch (Exception e) {
            logError(e);
        }
    }

    private void loadBirthday(Observable observable) {
        try {
            // A missing birthday object posts nothing; "alarmBirthday" never carries null.
            JSONObject json = get("/birthday").optJSONObject("birthday");
            if (json == null) {
                return;
            }
            BirthdayEntity birthday = new BirthdayEntity();
            // Both timestamps are required. A missing one is logged and nothing is posted. hasGift
            // falls back to 0 and jump may be null.
            birthday.birthTimeStamp = json.getLong("birthTimeStamp");
            birthday.nowTimeStamp = json.getLong("nowTimeStamp");
            birthday.hasGift = json.optInt("hasGift");
            birthday.jump = parseJump(json.optJSONObject("jump"));
            observable.post("alarmBirthday", birthday);
        } catch (Exception e) {
            logError(e);
        }
    }

    private void loadTodayFestival(Observable observable, long dayTime) {
        try {
            // dayTime goes to the server as is, not moved to the start of its day.
            JSONObject json = get("/festival?date=" + dayTime).optJSONObject("festival");
            // The banner reads the jump without a null check, so a festival without one is not shown.
            if (json == null || json.optJSONObject("jump") == null) {
                return;
            }
            TodayFestivalEntity festival = new TodayFestivalEntity();
            festival.date = json.getLong("date");
            festival.name = json.optString("name");
            festival.desc = json.optString("desc");
            festival.img = json.optString("img");
            // The check above means this jump is present.
            festival.jump = parseJump(json.getJSONObject("jump"));
            observable.post("todayFestival", festival);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * "0" is the id requestActivityList treats as all. A tag without tagId or tagName throws, and
     * then no list is posted, not even 全部活动.
     */
    private void loadTags(Observable observable) {
        try {
            JSONArray array = get("/tags").getJSONArray("tags");
            List<TabEntity> tags = new ArrayList<>();
            tags.add(new TabEntity("0", "全部活动"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                tags.add(new TabEntity(json.getString("tagId"), json.getString("tagName")));
            }
            observable.post("tag", tags);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * page is only touched on the single request thread, so refreshes and load-mores apply in the
     * order they were asked.
     */
    private void loadActivityList(BaseActivity activity, Observable observable, boolean refresh, String tagId) {
        // After a refresh page is 1, so the next load-more asks for page 2. A failure leaves page
        // as it was, so a retried load-more asks for the same page again.
        int nextPage = refresh ? 1 : page + 1;
        List<AListItem> items = new ArrayList<>();
        try {
            // URL-encoding keeps a tagId with "&" or spaces inside the one parameter.
            JSONArray days = get("/activities?tagId=" + URLEncoder.encode(tagId, "UTF-8") + "&page=" + nextPage).getJSONArray("days");
            // Each day yields a divider row and then its activity rows. A day without activities
            // still gets its divider.
            for (int i = 0; i < days.length(); i++) {
                OneDayActivityEntity day = parseDay(days.getJSONObject(i));
                DateDividerListItem dividerItem = new DateDividerListItem();
                dividerItem.data = new DateDividerEntity();
                dividerItem.data.date = day.date;
                dividerItem.data.chinaDate = CalendarUtils.getLunarText(day.timestamp);
                dividerItem.data.timestamp = day.timestamp;
                items.add(dividerItem);
                for (ActivityItemEntity entity : day.mActivityItemEntities) {
                    ActivityListItem activityItem = new ActivityListItem(activity, tagId);
                    activityItem.data = entity;
                    items.add(activityItem);
                }
            }
        } catch (Exception e) {
            logError(e);
            observable.post(refresh ? "refreshError" : "loadMoreError", ReqStatus.ERROR);
            return;
        }
        // A page past the end is empty, so moving on after it asks for empty pages again.
        page = nextPage;
        // An empty load-more page is posted under "loadMore" as an empty list. Only an empty first
        // page reports DATA_EMPTY.
        if (refresh && items.isEmpty()) {
            observable.post("refreshError", ReqStatus.DATA_EMPTY);
        } else {
            observable.post(refresh ? "refresh" : "loadMore", items);
        }
    }

    /**
     * The timestamp is moved to local midnight, so the date text, the lunar text and the divider
     * all refer to the local day. "activities", id and startTime are required; a missing one fails
     * the whole page.
     */
    private static OneDayActivityEntity parseDay(JSONObject json) throws JSONException {
        OneDayActivityEntity day = new OneDayActivityEntity();
        day.timestamp = CalendarUtils.getDayStartMillis(json.getLong("timestamp"));
        day.date = CalendarUtils.formatMonthDay(day.timestamp);
        JSONArray array = json.getJSONArray("activities");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            ActivityItemEntity entity = new ActivityItemEntity();
            entity.id = item.getString("id");
            entity.pos = item.optString("pos");
            entity.title = item.optString("title");
            entity.img = item.optString("img");
            entity.startTime = item.getLong("startTime");
            JSONArray benefits = item.optJSONArray("benefit");
            // The null check inside the condition means an absent "benefit" adds nothing.
            for (int j = 0; benefits != null && j < benefits.length(); j++) {
                entity.benefit.add(benefits.getString(j));
            }
            entity.jump = parseJump(item.optJSONObject("jump"));
            day.mActivityItemEntities.add(entity);
        }
        return day;
    }

    /**
     * Returns null for a missing jump. params may come as an object or as its JSON text; both give
     * the text.
     */
    private static JumpEntity parseJump(JSONObject json) {
        if (json == null) {
            return null;
        }
        JumpEntity jump = new JumpEntity();
        jump.des = json.optString("des");
        jump.params = json.optString("params");
        jump.srv = json.optString("srv");
        return jump;
    }

    /**
     * GETs base URL + path and parses the answer; any status but 200 fails.
     */
    private static JSONObject get(String path) throws IOException, JSONException {
        URL url = new URL(System.getProperty("mycalendar.api.url", "http://localhost:8080") + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever the Content-Type says. A body that is not a
            // JSON object throws JSONException.
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            // Runs on every path, the non-200 throw included.
            connection.disconnect();
        }
    }

    /**
     * Prints only when Log.E is true. Apart from the activity list, a failed request shows nothing
     * else.
     */
    private static void logError(Exception e) {
        if (Log.E) {
            e.printStackTrace();
        }
    }
}
