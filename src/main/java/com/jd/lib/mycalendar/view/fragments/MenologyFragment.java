/*
 * Shows a full-month calendar with a year-month title, a week header, and a progress bar that
 * stays until the calendar reports loading is finished. FullCalendarLayout drives loading through
 * CalendarDayListener, which asks the shared ActivityRequester for festivals, today's festival and
 * birthday data. Responses return through one cached Observable, whose "festival", "todayFestival"
 * and "alarmBirthday" channels fill caches and refresh the layout. A swipe hint popup appears only
 * while its guided flag is unset. It closes after three seconds, on pause, or when the fragment is
 * hidden. Resuming or becoming visible redraws the birthday and reminder data.
 */
package com.jd.lib.mycalendar.view.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.cache.ReminderCache;
import com.jd.lib.mycalendar.request.ActivityRequester;
import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.calendar.FullCalendarLayout;
import com.jd.lib.mycalendar.view.calendar.WeekAdapter;
import com.jingdong.cleanmvp.ui.BaseFragment;
import com.jingdong.common.listui.Observable;
import com.jingdong.common.ui.JDGridView;
import com.jingdong.common.ui.JDProgressBar;
import com.jingdong.common.utils.CommonUtil;
import com.jingdong.common.widget.popupwindow.JDPopupWindow;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.JdSdk;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.jdsdk.utils.DPIUtil;

/**
 * 万年历 Fragment
 */
public final class MenologyFragment extends BaseFragment
{
    private ActivityRequester dataManager;

    //title: 显示年月，星期标题栏
    private TextView dateTitle;
    // calendar
    FullCalendarLayout calendarLayout;
    // 指导
    JDPopupWindow popupWindow;
    // loading
    JDProgressBar progressBar;

    // 详情图
    private View calendarImage;

    @Override
    public final View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState)
    {
        //main view
        View layout = inflater.inflate(R.layout.fragment_mycalendar, null);

        //titleView
        dateTitle = (TextView) layout.findViewById(R.id.tv_title);
        calendarImage = layout.findViewById(R.id.img_calendar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) calendarImage.getLayoutParams();
        params.height = DPIUtil.getWidthByDesignValue750(730);
        // The title starts at the current month; onMonthChanged replaces it as the user pages.
        setMonthTitle(System.currentTimeMillis());
        View back_view = layout.findViewById(R.id.title_back);
        back_view.setOnClickListener(new MenologyTitleBackListener(this));

        //week title view
        JDGridView gridView = (JDGridView) layout.findViewById(R.id.gridview_week);
        // The week header runs Monday (一) to Sunday (日).
        String[] weeks = {"一", "二", "三", "四", "五", "六", "日"};
        WeekAdapter adapter = new WeekAdapter(getContext(), weeks);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //loading view
        RelativeLayout containerV = (RelativeLayout) layout.findViewById(R.id.root_view);
        // Added over the root layout, and removed later by CalendarDayListener.onLoadFinished.
        progressBar = new JDProgressBar(thisActivity);
        containerV.addView(progressBar);

        //calendar view
        calendarLayout = (FullCalendarLayout) layout.findViewById(R.id.layout_full_calendar);
        // The listener holds the root layout so it can later remove the progress bar from it.
        calendarLayout.setListener(new CalendarDayListener(this, containerV));

        //其他
        setIsUseBasePV(false);

        // 更新日历显示
        if (calendarLayout != null)
        {
            // First draw of the date floor, birthday, reminders and selected date, made before any
            // response arrives.
            calendarLayout.showDateFloor();
            calendarLayout.showBirthday();
            calendarLayout.showReminders();
            calendarLayout.notifyDateSelected();
        }

        // View.post runs markReady on a later main-thread message, once the title view is
        // attached.
        dateTitle.post(new MonthInitRunnable(this));

        //指导
        if (!CommonUtil.activityIsGuided(this.getClass().getName() + "V60"))
        {
            // Errors while building or showing the popup are only logged. The flag below is still
            // set, so the hint is not tried again.
            try
            {
                popupWindow = new JDPopupWindow(thisActivity);
                popupWindow.setWidth(DPIUtil.getWidthByDesignValue720(440));
                popupWindow.setHeight(DPIUtil.getWidthByDesignValue720(160));
                popupWindow.setBackgroundDrawable(null);
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(false);

                TextView contentText = new TextView(thisActivity);
                contentText.setText("左右横滑可切换月份");
                contentText.setGravity(Gravity.CENTER);
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                contentText.setTextColor(0xffffffff);
                contentText.setBackgroundDrawable(thisActivity.getResources().getDrawable(R.drawable.guide_toast_bg_cc222224_corner));
                ViewGroup.LayoutParams popcontParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                contentText.setLayoutParams(popcontParams);
                popupWindow.addRootContent(contentText);
                if (dateTitle != null && !popupWindow.isShowing())
                {
                    // Centred on the title view and shifted up by 100 design units through the
                    // negative y offset.
                    popupWindow.showAtLocation(dateTitle, Gravity.CENTER, 0,
                            -DPIUtil.getWidthByDesignValue720(100));
                }
                post(new GuideDismissRunnable(this), 3 * 1000);
            }
            catch (Exception e)
            {
                if (Log.E)
                    e.printStackTrace();
            }
            CommonUtil.setIsGuided(this.getClass().getName() + "V60");
        }
        return layout;
    }

    /**
     * 设置日历月份
     */
    final void setMonthTitle(long time)
    {
        // Called at creation with the current time, and again on every month change.
        dateTitle.setText(CalendarUtils.formatYearMonth(time));
    }

    /**
     * Created on first use and shared by CalendarDayListener and onResume.
     */
    final ActivityRequester getDataManager()
    {
        if (dataManager == null)
        {
            dataManager = new ActivityRequester();
        }
        return dataManager;
    }

    private Observable observable;
    /**
     * Built once so that every request reports to the same three actions; onDestroy clears it.
     */
    final Observable getObservable()
    {
        if (observable != null)
        {
            return observable;
        }
        observable = new Observable()
                .subscribe("festival", new FestivalAction(this))
                .subscribe("todayFestival", new TodayFestivalAction(this))
                .subscribe("alarmBirthday", new BirthdayAction(this));

        return observable;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if (observable != null)
        {
            // Clears the subscriptions and drops the instance; a later getObservable call would
            // build a new one.
            observable.clear();
            observable = null;
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if (Log.D)
        {
            Log.d("HHH_MyCalendarFragment", "onResume()");
        }

        // Birthday is requested again only when a cached birthday still has a jump link.
        // BirthdayAction clears jump in the fifteen-day window and in the no-gift cases, so those
        // skip this request.
        refreshCalendar();

        // 刷新收礼人数据
        if (ReminderCache.getInstance().getBirthday() != null && ReminderCache.getInstance().getBirthday().jump != null)
        {
            getDataManager().requestBirthday(thisActivity, getObservable());
        }
    }

    /**
     * 万年历显示状态变化时调用
     * @param isVisibleToUser  是否显示
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser)
        {
            if (Log.D)
            {
                Log.d("HHH_MyCalendarFragment", "setUserVisibleHint()");
            }
            // The page view is sent with the application context rather than thisActivity.
            JDMtaUtils.sendPagePv(JdSdk.getInstance().getApplicationContext(),this, "", "MyCalendar_MenologyMain", "");
            // Reloads ReminderCache before redrawing, so birthday and reminders reflect its
            // current content.
            ReminderCache.getInstance().reload();
            refreshCalendar();
        }
        else
        {
            // Hiding the fragment also closes the hint popup.
            dismissGuide();
        }
    }

    private void refreshCalendar()
    {
        // Returns early when the views are not built yet, for example when visibility changes
        // before onCreateViews.
        if (calendarLayout == null)
        {
            return;
        }

        calendarLayout.showBirthday();
        calendarLayout.showReminders();
        calendarLayout.refreshPagers();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        dismissGuide();
    }

    final void dismissGuide()
    {
        try
        {
            // Dismisses only a popup that is showing, and only while the activity is alive. Any
            // exception is logged, so callers from onPause, the hide path and the delayed runnable
            // need no checks of their own.
            if (popupWindow != null && popupWindow.isShowing() && thisActivity != null && !thisActivity.isFinishing())
            {
                popupWindow.dismiss();
            }
        }
        catch (Exception e)
        {
            if (Log.E)
            {
                e.printStackTrace();
            }
        }
    }
}
