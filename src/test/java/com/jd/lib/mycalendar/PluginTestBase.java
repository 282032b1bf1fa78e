package com.jd.lib.mycalendar;

import android.content.Intent;

import apiserver.CalendarApiServer;

import com.jd.lib.mycalendar.cache.FestivalCache;
import com.jd.lib.mycalendar.cache.ReminderCache;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the API stand-in on a copy of the default data (a test may change `data` and call
 * saveData before it opens the screen), points the plug-in at it, and opens MyCalendarActivity as
 * the host does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected JSONObject data;
    private File dataFile;
    private CalendarApiServer server;
    private int port;

    @Before
    public void startServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(CalendarApiServer.DEFAULT_DATA_FILE)), StandardCharsets.UTF_8));
        dataFile = folder.newFile("calendar-api.json");
        saveData();
        serverUp();
        // The caches are singletons, which outlive a test in Robolectric's sandbox.
        FestivalCache.getInstance().clear();
        ReminderCache.getInstance().destroy();
        ReminderCache.getInstance().setBirthday(null);
    }

    @After
    public void stopServer() {
        serverDown();
    }

    protected final void saveData() throws Exception {
        Files.write(dataFile.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Starts the server, on the port it had before when it is restarted.
     */
    protected final void serverUp() throws Exception {
        server = new CalendarApiServer(dataFile, port);
        server.start();
        port = Integer.parseInt(server.getUrl().replaceAll(".*:", ""));
        System.setProperty("mycalendar.api.url", server.getUrl());
    }

    protected final void serverDown() {
        server.stop();
    }

    protected static MyCalendarActivity open(Intent intent) throws Exception {
        MyCalendarActivity activity = Robolectric.buildActivity(MyCalendarActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs the main thread's work, the answers of the requests included, for about a second.
     */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Runs the main thread's work until condition holds; fails after five seconds.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }
}
