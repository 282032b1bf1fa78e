/*
 * Renders one month of day cells and routes each tap by the cell's month flag. A day of the shown
 * month becomes the selection and goes to the listener, while a cell of the month before or after
 * goes to the listener as a request to change page. The text color marks which cells belong to the
 * shown month, and day taps are reported to the analytics service.
 */
package com.jd.lib.mycalendar.view.calendar.month;

import android.content.Context;
import android.widget.TextView;

import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.model.entity.CalendarDayEntity;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jd.lib.mycalendar.view.calendar.base.CalendarGridView;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.mta.JDMtaUtils;

public final class MonthGridView extends CalendarGridView {

    /**
     * May be null: then a tap on the shown month only updates the selection, and a tap on a
     * neighboring month does nothing.
     */
    private MonthChangeListener listener;

    public MonthGridView(Context context) {
        super(context);
    }

    @Override
    protected final void setDayTextColor(CalendarDayEntity entity, TextView view) {
        if (entity != null && view != null) {
            if (entity.monthFlag == CalendarDayEntity.MONTH_FLAG_CUR) {
                view.setTextColor(currentMonthTextColor);
            } else {
                view.setTextColor(otherMonthTextColor);
            }
        }
    }

    @Override
    protected final void onDayClick(CalendarDayEntity entity) {
        if (entity != null) {
            // A flag other than these three is ignored.
            switch (entity.monthFlag) {
                case CalendarDayEntity.MONTH_FLAG_PRE:
                    if (listener != null) {
                        listener.onPreviousMonth(entity.getTimeInMills());
                    }
                    break;

                case CalendarDayEntity.MONTH_FLAG_CUR:
                    selectDate(entity.getTimeInMills());
                    break;

                case CalendarDayEntity.MONTH_FLAG_NEXT:
                    if (listener != null) {
                        listener.onNextMonth(entity.getTimeInMills());
                    }
                    break;
            }
        }
    }


    /**
     * The time is stored first, so the grid's selection already holds it when the listener runs.
     */
    final void selectDate(long time) {
        setSelectedTime(time);
        if (listener != null) {
            listener.onDaySelected(time);
        }
    }

    @Override
    protected final void reportDayClick(CalendarDayEntity entity, String[] args) {
        // The label joins the formatted month-day and the first four args with underscores, so
        // args needs at least four entries; a shorter array or a null entity throws inside the
        // try, and the trace is printed only when error logging is on.
        try {
            String eventId = "MyCalendar_DayofMonth";
            String eventLabel = CalendarUtils.formatMonthDay(entity.getTimeInMills()) + "_" + args[0]
                + "_" + args[1] + "_" + args[2] + "_" + args[3];
            JDMtaUtils.onClickWithPageId(context, eventId, MyCalendarActivity.class.getName(),
                eventLabel, "MyCalendar_MenologyMain");
        } catch (Exception e) {
            if (Log.E) {
                e.printStackTrace();
            }
        }
    }

    final void setListener(MonthChangeListener listener) {
        this.listener = listener;
    }
}
