/*
 * Renders one week of day cells. A tap on any cell makes that day the selection and passes it to
 * the listener, because week pages have no neighboring-month handling. Cells in the selected day's
 * month get the current-month color and the rest the other color, and taps are reported to
 * analytics.
 */
package com.jd.lib.mycalendar.view.calendar.week;

import android.content.Context;
import android.widget.TextView;

import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.model.entity.CalendarDayEntity;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jd.lib.mycalendar.view.calendar.base.CalendarGridView;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.mta.JDMtaUtils;

public final class WeekGridView extends CalendarGridView {

    private WeekSelectListener listener;

    public WeekGridView(Context context) {
        super(context);
    }

    @Override
    protected final void setDayTextColor(CalendarDayEntity entity, TextView view) {
        if (entity != null && view != null) {
            // The color follows the selected day's month, not a cell flag, so in a week that spans
            // two months the selected day's side is colored as current.
            if (CalendarUtils.isSameMonth(entity.getTimeInMills(), selectedTime)) {
                view.setTextColor(currentMonthTextColor);
            } else {
                view.setTextColor(otherMonthTextColor);
            }
        }
    }

    @Override
    protected final void onDayClick(CalendarDayEntity entity) {
        if (entity != null) {
            selectDate(entity.getTimeInMills());
        }
    }

    final void selectDate(long time) {
        setSelectedTime(time);
        if (listener != null) {
            listener.onDaySelected(time);
        }
    }

    @Override
    protected final void reportDayClick(CalendarDayEntity entity, String[] args) {
        try {
            String eventId = "MyCalendarMenology_DayofWeek";
            // Only the first two args are used; a shorter array throws inside the try, and the
            // trace is printed only when error logging is on.
            String eventLabel = CalendarUtils.formatMonthDay(entity.getTimeInMills()) + "_" + args[0]
                + "_" + args[1];
            JDMtaUtils.onClickWithPageId(context, eventId, MyCalendarActivity.class.getName(),
                eventLabel, "MyCalendar_MenologyMain");
        } catch (Exception e) {
            if (Log.E) {
                e.printStackTrace();
            }
        }

    }

    final void setListener(WeekSelectListener listener) {
        this.listener = listener;
    }

}
