/*
 * Hosts a month pager and a week pager above a scroll view of date, festival and reminder floors,
 * and lets a vertical drag collapse the month grid to one week row or expand it back. Touch
 * interception decides when a drag belongs to this layout. onTouchEvent then resizes the month
 * pager as the finger moves, and on release it snaps or animates to one mode. A day picked in
 * either pager is mirrored into the other through the two select listeners, and updateDate turns
 * the new selectedTime into floor refreshes and CalendarListener callbacks. markReady must be
 * called before LayoutReadyListener reports onLoadFinished.
 */
package com.jd.lib.mycalendar.view.calendar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.cache.FestivalCache;
import com.jd.lib.mycalendar.cache.ReminderCache;
import com.jd.lib.mycalendar.model.entity.BirthdayEntity;
import com.jd.lib.mycalendar.model.entity.TodayFestivalEntity;
import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jd.lib.mycalendar.view.calendar.listener.DaySelectListener;
import com.jd.lib.mycalendar.view.calendar.month.MonthView;
import com.jd.lib.mycalendar.view.calendar.month.MonthViewPager;
import com.jd.lib.mycalendar.view.calendar.week.WeekView;
import com.jd.lib.mycalendar.view.calendar.week.WeekViewPager;
import com.jd.lib.mycalendar.view.widget.DateFloorView;
import com.jd.lib.mycalendar.view.widget.ReminderListFloorView;
import com.jd.lib.mycalendar.view.widget.TodayFestivalFloorView;
import com.jd.lib.mycalendar.view.widget.ViewHeightAnimator;
import com.jingdong.common.entity.JDReminderNewEntity;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public class FullCalendarLayout extends LinearLayout {

    private ScrollView scrollView;
    MonthViewPager monthPager;
    WeekViewPager weekPager;
    private DateFloorView dateFloor;
    private TodayFestivalFloorView festivalFloor;
    private ReminderListFloorView reminderList;
    /**
     * Full month-grid height and collapsed week-row height, both design values passed through
     * DPIUtil; during a drag the month pager's height moves between these two.
     */
    private static final int MONTH_HEIGHT = DPIUtil.getWidthByDesignValue720(548);
    static final int WEEK_HEIGHT = DPIUtil.getWidthByDesignValue720(91);
    //拉动约1/5的距离即返回week或者month
    private static final int DRAG_THRESHOLD = DPIUtil.getWidthByDesignValue720(100);
    /**
     * Changed only by onTouchEvent; reportModeSwitch reads it, so it is always updated before that
     * call.
     */
    private int mode = CalendarMode.MODE_MONTH;//当前是月视图or周视图

    /**
     * Offsets of the current raw touch position from downX/downY, recomputed on each move; on
     * release dragY alone picks the snap branch.
     */
    private float dragX;//拉动距离X
    private float dragY;//拉动距离Y
    /**
     * Replaced in the constructor by the system's scaled touch slop when a ViewConfiguration is
     * available.
     */
    private int touchSlop = 10;//判断是否可监听moved事件，至少滑动的阈值
    /**
     * -1 marks that no gesture start is recorded; both touch handlers then seed it from the
     * current event, and a release puts it back to -1.
     */
    private float downX = -1,downY = -1;//按下去时的值
    /**
     * The day the floors currently show; updateDate compares the new day against it before
     * replacing it.
     */
    private long selectedTime;
    /**
     * Construction time; both select listeners compute pager page indices relative to it.
     */
    long initTime;
    CalendarListener listener;
    /**
     * Set by markReady; LayoutReadyListener ignores layout passes until it is true.
     */
    boolean layoutReady = false;

    /**
     * Scrolls the month pager to today first, then opens the gate so the next global layout pass
     * reports onLoadFinished and unregisters the layout listener.
     */
    public final void markReady() {
        monthPager.scrollToToday();
        layoutReady = true;
    }

    //同步周视图的选中日期并更新当前日期
    static void selectWeekDay(FullCalendarLayout layout, long time) {
        // If the week pager has no current page view yet, the time is handed to the pager itself
        // instead.
        WeekView week = layout.weekPager.getCurrentWeekView();
        if (week != null) {
            week.setDate(time);
        } else {
            layout.weekPager.setSelectedTime(time);
        }
        layout.updateDate(time);
    }

    //同步月视图的选中日期并更新当前日期
    static void selectMonthDay(FullCalendarLayout layout, long time) {
        MonthView month = layout.monthPager.getCurrentMonthView();
        // With no current month view only updateDate runs.
        if (month != null) {
            month.setDate(time);
        }
        layout.updateDate(time);
    }

    /**
     * The month check uses the old selectedTime before it is overwritten, so a move from the last
     * day of one month to the first of the next fires onMonthChanged; selecting the same day again
     * changes nothing, so floors are rebuilt only when the day changes.
     */
    private void updateDate(long selectTime) {
        if (!CalendarUtils.isSameMonth(selectedTime, selectTime) && listener != null) {
            listener.onMonthChanged(selectTime);
        }

        if (!CalendarUtils.isSameDay(selectedTime, selectTime)) {
            selectedTime = selectTime;
            showDateFloor();
            showBirthday();
            showReminders();
            notifyDayData();
        }
    }

    /**
     * Asks the listener for festivals for selectedTime; does nothing when no listener is set.
     */
    public final void notifyDateSelected() {
        if (listener != null) {
            listener.onRequestFestivals(selectedTime);
        }
    }

    /**
     * Redraws only the month and week pages currently shown.
     */
    public final void refreshPagers() {
        monthPager.refreshCurrentMonth();
        weekPager.refreshCurrentWeek();
    }

    /**
     * Requests the day's festival details only when FestivalCache already has an entry for the
     * selected day; otherwise the date floor set by showDateFloor stays in place.
     */
    public final void notifyDayData() {
        if (FestivalCache.getInstance().getFestival(selectedTime) == null) {
            return;
        }
        if (listener != null) {
            listener.onRequestTodayFestival(selectedTime);
        }
    }

    /**
     * Swaps the date floor for the festival floor, but ignores a null festival or one dated on a
     * day other than the selected one, such as a reply to an earlier selection.
     */
    public final void showFestival(TodayFestivalEntity festival) {
        if (festival != null && CalendarUtils.isSameDay(festival.date, selectedTime)) {
            dateFloor.setVisibility(GONE);
            festivalFloor.setVisibility(VISIBLE);
            festivalFloor.bind(festival);
        }
    }

    /**
     * Shows month-day, weekday name and lunar text for selectedTime; updateDate calls it before
     * notifyDayData so a day without a festival never keeps the previous day's festival floor.
     */
    public final void showDateFloor() {
        dateFloor.setVisibility(VISIBLE);
        festivalFloor.setVisibility(GONE);
        dateFloor.setDate(CalendarUtils.formatMonthDay(selectedTime), CalendarUtils.getWeekdayName(selectedTime), CalendarUtils.getLunarText(selectedTime));
    }

    public final void showBirthday() {
        // The birthday comes from ReminderCache with no reference to the selected day.
        BirthdayEntity birthday = ReminderCache.getInstance().getBirthday();
        reminderList.setBirthday(birthday);
    }

    public final void showReminders() {
        // Reminders are looked up by the start-of-day millis of selectedTime, so any time within
        // the same day finds the same list.
        ArrayList<JDReminderNewEntity> calendarReminders = ReminderCache.getInstance().getReminders(CalendarUtils.getDayStartMillis(selectedTime));
        reminderList.setReminders(calendarReminders);
    }

    public FullCalendarLayout(Context context) {
        this(context, null);
    }

    public FullCalendarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout, then fixes floor heights and wires the pagers to their listeners.
     * selectedTime starts equal to initTime, so a first selection of today triggers no refresh.
     */
    public FullCalendarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageUtil.inflate(R.layout.layout_full_calendar, this);
        setOrientation(VERTICAL);
        initTime = System.currentTimeMillis();
        selectedTime = initTime;
        ViewConfiguration conf = ViewConfiguration.get(getContext());
        if (conf != null) {
            this.touchSlop = conf.getScaledTouchSlop();
        }
        scrollView = (ScrollView)findViewById(R.id.scroll_view);

        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        monthPager = (MonthViewPager)findViewById(R.id.view_pager_month);
        setViewHeight(monthPager, MONTH_HEIGHT);
        weekPager = (WeekViewPager)findViewById(R.id.view_pager_week);
        // The week pager starts zero tall but visible, matching the initial month mode.
        setViewHeight(weekPager, 0);
        weekPager.setVisibility(VISIBLE);
        // monthListener and weekListener come from field initializers, which Java runs before this
        // constructor body, so both are non-null here.
        monthPager.setSelectListener(monthListener);
        weekPager.setSelectListener(weekListener);

        // Registered now but inert until markReady sets layoutReady.
        monthPager.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));

        dateFloor = (DateFloorView)findViewById(R.id.layout_date);
        LayoutParams paramsDate = (LayoutParams) dateFloor.getLayoutParams();
        if (paramsDate != null) {
            // Same 88 design value as the date divider rows in the activity list.
            paramsDate.height = DPIUtil.getWidthByDesignValue720(88);
            dateFloor.setLayoutParams(paramsDate);
        }
        dateFloor.setTextWhite();

        festivalFloor = (TodayFestivalFloorView)findViewById(R.id.layout_festival);
        LayoutParams paramsFestival = (LayoutParams) festivalFloor.getLayoutParams();
        if (paramsFestival != null) {
            paramsFestival.height = DPIUtil.getWidthByDesignValue720(115);
            festivalFloor.setLayoutParams(paramsFestival);
        }

        reminderList = (ReminderListFloorView)findViewById(R.id.layout_reminderlist);
    }

    /**
     * Each listener drives the pager opposite the one it is attached to: monthListener pages the
     * week pager, and weekListener pages the month pager.
     */
    DaySelectListener monthListener = new WeekSelectListener(this);
    DaySelectListener weekListener = new MonthSelectListener(this);

    /**
     * Does nothing when the view has no layout params yet; new params take effect on the next
     * layout pass, so getHeight still returns the old size right after this call.
     */
    static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public final void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    /**
     * In month mode it takes over a move past touchSlop; when the touch is at or above the scroll
     * view's top, the move must also be mainly vertical, so horizontal swipes still page the month
     * pager. In week mode it takes over only a mainly vertical downward move while the scroll view
     * is at its top, so the list keeps its own scrolling otherwise.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Seeds the start point from this event when the -1 marker shows none was recorded.
        if (downY == -1) {
            downY = ev.getRawY();
        }
        if (downX == -1) {
            downX = ev.getRawX();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: in month mode over the pager area, a move 30 right and 80 down with a
                // touch slop under 80 is mainly vertical and past the slop, so it is intercepted.
                dragX = ev.getRawX() - downX;
                dragY = ev.getRawY() - downY;
                //月视图,滑动的距离大于系统距离，且Y轴滑动方向大于X轴，重写事件
                if (mode == CalendarMode.MODE_MONTH &&
                        (ev.getY() <= scrollView.getTop() ?
                                (Math.abs(dragY) > Math.abs(dragX)) && (Math.abs(dragY) > touchSlop) :
                                Math.abs(dragY) > touchSlop /*垂直距离*/) //初始监听阈值
                        || //向下拉动大于左右滑动 && 周视图 && scrollView 在最顶部时
                        (dragY >= 0 && mode == CalendarMode.MODE_WEEK && (scrollView.getScrollY() == 0) && (Math.abs(dragY) > Math.abs(dragX)))) {
                    // Returning true sends the rest of the gesture to onTouchEvent, and the child
                    // that had it receives ACTION_CANCEL.
                    return true;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (downY == -1) {
            downY = event.getRawY();
        }
        if (downX == -1) {
            downX = event.getRawX();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // A release without moves must not reuse the last gesture's drag.
                dragX = 0;
                dragY = 0;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps by dragY alone, in four bands: up past the threshold collapses to
                // week, a short up drag restores the month grid, a short down drag returns to the
                // current mode, and a long down drag expands to month. If a move already switched
                // month to week, mode is week here and the first band does nothing more. Example:
                // in month mode, a release at dragY = -DRAG_THRESHOLD/2 falls in the second band
                // and animates back to MONTH_HEIGHT.
                if (dragY < -DRAG_THRESHOLD) {                                             //向上拉动大于阈值
                    if (mode == CalendarMode.MODE_MONTH) {                                //如果是月视图
                        mode = CalendarMode.MODE_WEEK;                                    //切换到周视图
                        // The week pager is reset to zero height before collapseMonth animates the
                        // month pager down to WEEK_HEIGHT.
                        setViewHeight(weekPager, 0);
                        weekPager.setVisibility(VISIBLE);
                        collapseMonth();//monthPager 由当前高度,缩小到周高度
                        reportModeSwitch();
                    }
                } else if ((dragY >= -DRAG_THRESHOLD) && (dragY < 0)) {               //向上拉动小于阈值
                    if (mode == CalendarMode.MODE_MONTH) {                                //如果是月视图
                        weekPager.setVisibility(GONE);
                        ViewHeightAnimator.animateHeight(monthPager, monthPager.getHeight(), MONTH_HEIGHT, true, null);//高度恢复到month高度
                    }
                } else if ((dragY >= 0) && (dragY <= DRAG_THRESHOLD)) {               //向下拉动小于阈值
                    if (mode == CalendarMode.MODE_WEEK) {                                 //如果是周视图
                        // A short downward pull in week mode leaves the month pager partly
                        // expanded, so it is shrunk back to week height.
                        collapseMonth();
                    } else {                                                          //如果是月视图
                        // No animation here: the month pager jumps straight to full height.
                        setViewHeight(monthPager, MONTH_HEIGHT);
                        monthPager.setVisibility(VISIBLE);
                        weekPager.setVisibility(GONE);
                    }
                } else if (dragY > DRAG_THRESHOLD) {                                  //向下拉动大于阈值
                    if (mode == CalendarMode.MODE_WEEK) {                                 //如果是周视图
                        mode = CalendarMode.MODE_MONTH;                                   //切换到月视图
                        reportModeSwitch();
                    }
                    // Runs in either mode: the month pager animates to full height and the week
                    // pager to zero.
                    ViewHeightAnimator.animateHeight(monthPager, monthPager.getHeight(), MONTH_HEIGHT, true, null);//高度恢复到month高度
                    ViewHeightAnimator.animateHeight(weekPager, weekPager.getHeight(), 0, false, null);
                }
                // Cleared so the next gesture seeds a fresh start point; dragX/dragY keep their
                // values until the next down or move.
                downY = -1;
                downX = -1;
                break;

            case MotionEvent.ACTION_MOVE:                                             //月视图跟随手指拖动
                dragX = event.getRawX() - downX;
                dragY = event.getRawY() - downY;
                // While moving up in month mode the month pager follows the finger: at dragY =
                // -200 its height becomes MONTH_HEIGHT - 200. The check reads getHeight, which is
                // the size from the last layout pass rather than the height just set.
                if (dragY <= 0) {                                                     //向上拉动
                    if (mode == CalendarMode.MODE_MONTH) {                                //月视图情况下
                        setViewHeight(monthPager, MONTH_HEIGHT + (int)dragY);                 //设置monthPager为相应高度
                        if (monthPager.getHeight() <= WEEK_HEIGHT) {                          //月视图高度缩到周视图高度
                            setViewHeight(weekPager, WEEK_HEIGHT);                                //设定weekPager的高度
                            weekPager.setVisibility(VISIBLE);
                            monthPager.setVisibility(GONE);                                       //设置monthPager隐藏
                            mode = CalendarMode.MODE_WEEK;                                        //切换到周视图
                            reportModeSwitch();
                        }
                    } else {                                                          //周视图情况下
                        if (monthPager.getVisibility() == VISIBLE) {                          //如果此时是周视图状态,但是monthPager高度仍存在,则需要同步动态改变高度
                            // Reached when a downward pull in week mode is reversed within the
                            // same gesture; mode is already week, so no switch is reported.
                            setViewHeight(monthPager, WEEK_HEIGHT + (int)dragY);
                            if (monthPager.getHeight() <= WEEK_HEIGHT) {
                                setViewHeight(weekPager, WEEK_HEIGHT);
                                weekPager.setVisibility(VISIBLE);
                                monthPager.setVisibility(GONE);
                                mode = CalendarMode.MODE_WEEK;
                            }
                        }
                    }

                } else if (dragY > 0 && mode == CalendarMode.MODE_WEEK) {//如果是向下拉动且此时是周视图
                    // Pulling down in week mode shows the month pager and grows it from
                    // WEEK_HEIGHT by dragY; once it reaches MONTH_HEIGHT it is clamped there and
                    // mode becomes month. A downward move in month mode changes nothing.
                    setViewHeight(monthPager, WEEK_HEIGHT + (int)dragY);
                    monthPager.setVisibility(VISIBLE);
                    weekPager.setVisibility(GONE);
                    if (monthPager.getHeight() >= MONTH_HEIGHT) {
                        mode = CalendarMode.MODE_MONTH;
                        setViewHeight(monthPager, MONTH_HEIGHT);
                        monthPager.setVisibility(VISIBLE);
                        reportModeSwitch();
                    }
                }
                break;
        }
        return true;
    }

    private void collapseMonth() {
        // Animates the month pager from its current height to WEEK_HEIGHT and hands the animator a
        // ShowWeekRunnable built on this layout.
        ViewHeightAnimator.animateHeight(monthPager, monthPager.getHeight(), WEEK_HEIGHT, false, new ShowWeekRunnable(this));//高度恢复到week高度
    }

    private void reportModeSwitch() {
        // Reports the mode now in effect, labelled as month or week; the debug log repeats the
        // same parameter.
        JDMtaUtils.onClickWithPageId(getContext(), "MyCalendarMenology_UpandDownSwitch", MyCalendarActivity.class.getName(), (mode == CalendarMode.MODE_MONTH ? "月历":"周历"), "MyCalendar_MenologyMain");
        if (Log.D) {
            Log.d("HHHMTA", "MyCalendarMenology_UpandDownSwitch event_param: " + (mode == CalendarMode.MODE_MONTH ? "月历":"周历"));
        }
    }
}
