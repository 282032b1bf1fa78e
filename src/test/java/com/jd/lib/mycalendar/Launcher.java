package com.jd.lib.mycalendar;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.CalendarApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plug-in's start, with Robolectric as the host: starts the API stand-in and points the
 * plug-in at it, opens MyCalendarActivity through the manifest as the shopping app does (with the
 * extras notificationTime and isFromNF when those system properties are given), lets the loading
 * finish, prints the texts on screen and writes a screenshot of each page under target/.
 * Run by: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        CalendarApiServer server = new CalendarApiServer(new File(CalendarApiServer.DEFAULT_DATA_FILE), 0);
        server.start();
        System.setProperty("mycalendar.api.url", server.getUrl());

        Intent intent = new Intent().setPackage("com.jd.lib.mycalendar").setClassName("com.jd.lib.mycalendar", "com.jd.lib.mycalendar.view.activity.MyCalendarActivity");
        if (System.getProperty("notificationTime") != null) {
            intent.putExtra("notificationTime", Long.parseLong(System.getProperty("notificationTime")));
        }
        if (System.getProperty("isFromNF") != null) {
            intent.putExtra("isFromNF", Boolean.parseBoolean(System.getProperty("isFromNF")));
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends android.app.Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class);
        View screen = Robolectric.buildActivity(activityClass, intent).setup().get().getWindow().getDecorView();
        settle();
        show(screen, "calendar");

        screen.findViewById(R.id.ll_tab_right).performClick();
        settle();
        show(screen, "activity");
        server.stop();
    }

    /**
     * Runs the main thread's work while the requests come back.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(getMainLooper()).idle();
    }

    private static void show(View screen, String page) throws Exception {
        System.out.println("== " + page);
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshot-" + page + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /**
     * Prints the texts that show on screen (not those of the page beside).
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
