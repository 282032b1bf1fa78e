/*
 * Shows a ViewPager of calendar pages, built by CalendarPagerAdapter from a base calendar and
 * festival lists, inside a horizontally padded frame above a one-pixel bottom divider. During
 * construction, initView picks the starting page by comparing the calendar's time with offset
 * dates from DateUtils. selectDate later moves the pager and pushes a chosen date into that page's
 * month adapter, so it relies on initView having set the adapter.
 */
package com.jd.lib.mycalendar.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.common.util.DateUtils;
import com.jd.lib.mycalendar.model.entity.FestivalEntity;
import com.jd.lib.mycalendar.view.adapter.CalendarMonthAdapter;
import com.jd.lib.mycalendar.view.adapter.CalendarPagerAdapter;
import com.jingdong.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarView extends RelativeLayout {
    private Calendar calendar = Calendar.getInstance();
    private ViewPager viewPager;
    /**
     * Left and right padding of the pager frame, scaled by DPIUtil from the design value 34.
     */
    private int horizontalPadding = DPIUtil.getWidthByDesignValue720(34);

    private ArrayList<ArrayList<FestivalEntity>> festivalList = new ArrayList<>();

    /**
     * Inflation path: uses the current time and an empty festival list.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both arguments are stored before initView runs, because the pager adapter is built from them
     * there.
     */
    public CalendarView(Context context, Calendar calendar, ArrayList<ArrayList<FestivalEntity>> festivalList) {
        super(context);
        this.calendar = calendar;
        this.festivalList = festivalList;
        initView();
    }

    private void initView() {
        //底部像素线
        RelativeLayout.LayoutParams rlp;

        // One-pixel grey line pinned to the bottom edge, added first so the pager frame is drawn
        // over it.
        SimpleDraweeView pixelView = new SimpleDraweeView(getContext());
        pixelView.setBackgroundDrawable(getResources().getDrawable(com.jingdong.common.R.color.c_E3E3E3));
        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(1));
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(pixelView, rlp);

        FrameLayout calendarLayout = new FrameLayout(getContext());
        calendarLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        viewPager = new ViewPager(getContext());
        CalendarPagerAdapter adapter = new CalendarPagerAdapter(getContext(), calendar, festivalList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        //根据日期所在的偏移区间选择初始页
        if (calendar.getTimeInMillis() <= DateUtils.toMillis(DateUtils.getOffsetDate(0))) {
            if (calendar.getTimeInMillis() > DateUtils.toMillis(DateUtils.getOffsetDate(-1))) {
                viewPager.setCurrentItem(1);
            } else if (calendar.getTimeInMillis() > DateUtils.toMillis(DateUtils.getOffsetDate(-2))) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(2);
            }
        } else {
            viewPager.setCurrentItem(2);
        }

        // A fixed id lets Android save and restore the pager's state.
        viewPager.setId(R.id.jdreminder_calendar_viewpager);
        calendarLayout.addView(viewPager, vp);

        // The same full-size params object is reused to size the frame inside this layout.
        addView(calendarLayout, vp);
    }

    /**
     * position must be a page the adapter can return a view for, and the cast assumes that view
     * uses a CalendarMonthAdapter.
     */
    public final void selectDate(int position, Date selectedDate) {
        viewPager.setCurrentItem(position);
        CalendarMonthAdapter monthAdapter = (CalendarMonthAdapter) ((CalendarPagerAdapter) viewPager.getAdapter())
                .getPageView(position).getAdapter();
        monthAdapter.setSelectedDate(selectedDate);
        // Refresh so the month grid redraws with the new selection.
        monthAdapter.notifyDataSetChanged();
    }
}
