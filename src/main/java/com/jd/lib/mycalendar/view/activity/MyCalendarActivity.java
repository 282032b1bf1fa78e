/*
 * Hosts the calendar screen: a NoScrollViewPager with a month page and an activity page, a bottom
 * tab bar that switches between them, and a guide bubble for new activities. onCreate reads the
 * target time from the launching intent, prunes old reminders, builds both fragments, sizes the
 * bottom views and requests the new-activity count, which ActivityNumAction displays. onResume
 * reloads the shared ReminderCache on every return, and onDestroy clears both shared caches. The
 * package-private fields are read by the helper classes in this package.
 */
package com.jd.lib.mycalendar.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.request.ActivityRequester;
import com.jd.lib.mycalendar.cache.FestivalCache;
import com.jd.lib.mycalendar.cache.ReminderCache;
import com.jd.lib.mycalendar.view.fragments.ActivityFragment;
import com.jd.lib.mycalendar.view.fragments.MenologyFragment;
import com.jd.lib.mycalendar.view.widget.BottomTabLayout;
import com.jd.lib.mycalendar.view.widget.NoScrollViewPager;
import com.jingdong.cleanmvp.ui.BaseFragment;
import com.jingdong.common.BaseActivity;
import com.jingdong.common.listui.Observable;
import com.jingdong.common.utils.AdvertUtils;
import com.jingdong.common.utils.JDReminderNewUtils;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 主页。
 */
public class MyCalendarActivity extends BaseActivity {
    private static final String TAG = MyCalendarActivity.class.getSimpleName();

    NoScrollViewPager viewPager;

    BottomTabLayout bottomTabLayout;

    TextView msgGuideView;

    /**
     * Page order is fixed, with index 0 the month page and index 1 the activity page;
     * MyCalendarPagerAdapter and TabSelectListener rely on it.
     */
    ArrayList<BaseFragment> fragments = new ArrayList<>();

    private FragmentStatePagerAdapter pagerAdapter;

    private ActivityRequester activityNumBinder;
    private Observable activityNumObservable;

    private long targetTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            targetTime = getIntent().getExtras().getLong("notificationTime", System.currentTimeMillis());
            isFromNF = getIntent().getExtras().getBoolean("isFromNF", false);
            if (Log.D) {
                Log.d("HHH", "MyCalendarActivity, isFromNF: " + isFromNF);
            }
            if (isFromNF) {
                JDMtaUtils.onClickWithPageId(this, "NotificationMessage_PushMessage", MyCalendarActivity.class.getName(), "MyCalendar_Main");
                JDMtaUtils.updateJdv(this, "0|kong|t_1000170136|tuiguang|notset|4006183638000");
                AdvertUtils.changeJdvToMParam("0|kong|t_1000170136|tuiguang|notset|4006183638000");
            }
        } else {
            targetTime = System.currentTimeMillis();
        }
        // 删除30天以前的提醒
        JDReminderNewUtils.deleteRemindersBeforeTargetTime(targetTime - 2592000000L);

        // Base page-view reporting is turned off; the first page view is sent here and later ones
        // from onResume.
        setUseBasePV(false);
        JDMtaUtils.onClickWithPageId(this, "MyCalendarMenology_PV_Auto", MyCalendarActivity.class.getName(), "MyCalendar_MenologyMain");

        setContentView(R.layout.activity_mycalendar);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(null);
        }

        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        //当前月
        MenologyFragment menologyFragment = new MenologyFragment();
        fragments.add(menologyFragment);

        //活动日历
        ActivityFragment calendarFragment = new ActivityFragment();
        Bundle bds = new Bundle();
        bds.putLong("targetTime", targetTime);
        calendarFragment.setArguments(bds);
        fragments.add(calendarFragment);

        // Both fragments must be in the list before the adapter is set, because the adapter reads
        // this list for its items and count.
        pagerAdapter = new MyCalendarPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);

        //底部TAB
        bottomTabLayout = (BottomTabLayout) findViewById(R.id.ll_bottom_layout);
        bottomTabLayout.setOnTabSelectedListener(new TabSelectListener(this));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomTabLayout.getLayoutParams();
        if (layoutParams != null) {
            // The sizes below are design values passed through getWidthByDesignValue720, and the
            // text size is applied in px to match them.
            layoutParams.height = DPIUtil.getWidthByDesignValue720(96);
            bottomTabLayout.setLayoutParams(layoutParams);
        }
        msgGuideView = (TextView) findViewById(R.id.tv_msg_guide);
        layoutParams = (RelativeLayout.LayoutParams) msgGuideView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = DPIUtil.getWidthByDesignValue720(287);
            layoutParams.height = DPIUtil.getWidthByDesignValue720(69);
            layoutParams.setMargins(0, 0, DPIUtil.getWidthByDesignValue720(36), DPIUtil.getWidthByDesignValue720(89));
            msgGuideView.setLayoutParams(layoutParams);
        }
        msgGuideView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(22));
        int padding = DPIUtil.getWidthByDesignValue720(10);
        msgGuideView.setPadding(padding, padding, padding, 0);

        // 新消息数
        if (activityNumBinder == null) {
            activityNumBinder = new ActivityRequester();
        }
        // The observable is created only while still null and subscribes ActivityNumAction to
        // activityNum results before the request is sent.
        activityNumBinder.requestActivityNum(this, activityNumObservable != null ? activityNumObservable : (activityNumObservable = new Observable().subscribe("activityNum", new ActivityNumAction(this))));
    }

    /**
     * Stays false until the first onResume finishes, so the opening page view is not sent a second
     * time.
     */
    private boolean hasResumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume, so reminders changed while the screen was hidden are picked up.
        ReminderCache.getInstance().reload();
        // The page id follows the current pager index: 0 is the month page and 1 is the activity
        // page.
        if (hasResumed && viewPager.getCurrentItem() == 0) {
            JDMtaUtils.sendPagePv(this, this, "", "MyCalendar_MenologyMain", "");
        }
        if (hasResumed && viewPager.getCurrentItem() == 1) {
            JDMtaUtils.sendPagePv(this, this, "", "MyCalendar_ActivityCalendar", "");
        }
        hasResumed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The caches are process-wide singletons that outlive this activity, so they are emptied
        // here.
        ReminderCache.getInstance().destroy();
        FestivalCache.getInstance().clear();
    }
}
