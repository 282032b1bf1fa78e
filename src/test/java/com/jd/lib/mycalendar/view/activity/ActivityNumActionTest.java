package com.jd.lib.mycalendar.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.mycalendar.PluginTestBase;
import com.jd.lib.mycalendar.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The guide to new activities over the calendar page and the activity tab's red point.
 */
public class ActivityNumActionTest extends PluginTestBase {
    private MyCalendarActivity activity;
    private TextView guide;
    private View redPoint;

    /** Opens the calendar with no activities, so the server counts none. */
    @Before
    public void openWithoutActivities() throws Exception {
        data.put("activities", new JSONArray());
        saveData();
        activity = open(new Intent());
        guide = (TextView) activity.findViewById(R.id.tv_msg_guide);
        // The day cells have views with the same id; the tab bar's is the one.
        redPoint = activity.findViewById(R.id.ll_bottom_layout).findViewById(R.id.tv_red_point);
    }

    /**
     * No new activity shows neither guide nor red point; up to 99 the guide shows the count, above
     * it 99+.
     */
    @Test
    public void countShowsUpTo99ThenNinetyNinePlus() {
        new ActivityNumAction(activity).call(0);
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(View.GONE, redPoint.getVisibility());

        new ActivityNumAction(activity).call(99);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals("有99个新活动，快去看看吧", guide.getText().toString());
        assertEquals(View.VISIBLE, redPoint.getVisibility());

        new ActivityNumAction(activity).call(100);
        assertEquals("有99+个新活动，快去看看吧", guide.getText().toString());
    }

    /**
     * A count that arrives while the activity page is shown neither shows the guide nor the red
     * point.
     */
    @Test
    public void noGuideOnTheActivityPage() throws Exception {
        activity.findViewById(R.id.ll_tab_right).performClick();
        settle();

        new ActivityNumAction(activity).call(5);
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(View.GONE, redPoint.getVisibility());
    }
}
