/*
 * A vertical block with a title bar, an optional birthday row and a list of reminders, sized from
 * DPIUtil design values after its layout is inflated. setReminders switches between the list and a
 * no-reminder message; the list is fed by a single ReminderAdapter created in the constructor.
 * setBirthday either hides the birthday row or fills it in. When filling it, it attaches one of
 * two click listeners, depending on whether the entity has a jump target, and the arrow is shown
 * only in the jump case.
 */
package com.jd.lib.mycalendar.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.model.entity.BirthdayEntity;
import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.tab.ReminderAdapter;
import com.jingdong.common.entity.JDReminderNewEntity;
import com.jingdong.common.ui.JDListView;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public class ReminderListFloorView extends LinearLayout {

    private RelativeLayout birthdayLayout, birthdayInfo;
    private TextView birthdayDes, noReminderText;
    private JDListView reminderList;
    private SimpleDraweeView birthdayArrow;

    public ReminderListFloorView(Context context) {
        this(context, null);
    }

    public ReminderListFloorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ReminderAdapter adapter;

    public ReminderListFloorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageUtil.inflate(R.layout.view_reminderlist_floor, this);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        LinearLayout titleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        LinearLayout.LayoutParams titleBarParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        if (titleBarParams != null) {
            titleBarParams.height = DPIUtil.getWidthByDesignValue720(72);
            titleBarParams.setMargins(DPIUtil.getWidthByDesignValue720(20), DPIUtil.getWidthByDesignValue720(5), 0, 0);
            titleBar.setLayoutParams(titleBarParams);
        }
        SimpleDraweeView leftIcon = (SimpleDraweeView) findViewById(R.id.iv_reminder_icon);
        LinearLayout.LayoutParams leftIconParams = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();
        if (leftIconParams != null) {
            // The chained assignment makes the icon a square, 32 design units on each side.
            leftIconParams.width = leftIconParams.height = DPIUtil.getWidthByDesignValue720(32);
            leftIcon.setLayoutParams(leftIconParams);
        }
        TextView titleText = (TextView) findViewById(R.id.tv_reminderlist);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        if (textParams != null) {
            textParams.setMargins(DPIUtil.getWidthByDesignValue720(10), 0, 0, 0);
            titleText.setLayoutParams(textParams);
        }
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(30));

        birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_floor);
        birthdayDes = (TextView) findViewById(R.id.birthday_item_des);
        birthdayArrow = (SimpleDraweeView)findViewById(R.id.birthday_arrow);
        RelativeLayout.LayoutParams desParams = (RelativeLayout.LayoutParams) birthdayDes.getLayoutParams();
        if(desParams != null) {
            desParams.setMargins(0, 0, DPIUtil.getWidthByDesignValue720(40), 0);
            birthdayDes.setLayoutParams(desParams);
        }
        // birthdayInfo is the tappable part of the birthday row, so setBirthday attaches its
        // listeners here rather than on birthdayLayout.
        birthdayInfo = (RelativeLayout)findViewById(R.id.birhtday_info);

        reminderList = (JDListView) findViewById(R.id.lv_all_reminders);
        LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) reminderList.getLayoutParams();
        if(listParams != null) {
            listParams.setMargins(0, DPIUtil.getWidthByDesignValue720(10), 0, DPIUtil.getWidthByDesignValue720(44));
            reminderList.setLayoutParams(listParams);
        }
        noReminderText = (TextView) findViewById(R.id.tv_no_reminder);
        LinearLayout.LayoutParams noTextParams = (LinearLayout.LayoutParams) noReminderText.getLayoutParams();
        if(noTextParams != null) {
            noTextParams.height = DPIUtil.getWidthByDesignValue720(135);
            noReminderText.setLayoutParams(noTextParams);
        }
        noReminderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(26));
        // A single adapter lives as long as the view; setReminders only swaps its data and
        // notifies it.
        adapter = new ReminderAdapter(getContext());
        reminderList.setAdapter(adapter);
        // Keeps the inner list from taking focus.
        reminderList.setFocusable(false);
    }

    /**
     * Null and empty input are handled alike: the list is hidden and the message is shown. The
     * adapter is not updated in that case, so it keeps the last non-empty data while hidden.
     */
    public final void setReminders(ArrayList<JDReminderNewEntity> reminders) {
        if (reminders == null || reminders.size() <= 0) {
            reminderList.setVisibility(View.GONE);
            noReminderText.setVisibility(View.VISIBLE);
        } else {
            reminderList.setVisibility(View.VISIBLE);
            noReminderText.setVisibility(View.GONE);
            adapter.setReminders(reminders);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null entity or a null title hides the whole row. The arrow and the existing click listener
     * are left as they were, since the row is not shown.
     */
    public final void setBirthday(BirthdayEntity birthdayEntity) {
        if (birthdayEntity == null || birthdayEntity.title == null) {
            birthdayLayout.setVisibility(View.GONE);
        } else {
            // Whole days from today to the birthday: the difference between the start-of-day
            // millis of both timestamps, divided by 86400000 ms. For example, a birthday three
            // day-starts after today gives 259200000 / 86400000 = "3". The result is negative if
            // the birthday's day start is earlier than today's. The string is used only by the
            // click listeners.
            String days = String.valueOf((CalendarUtils.getDayStartMillis(birthdayEntity.birthTimeStamp) - CalendarUtils.getDayStartMillis(birthdayEntity.nowTimeStamp)) / 86400000L);
            birthdayDes.setText(birthdayEntity.title);
            birthdayLayout.setVisibility(View.VISIBLE);
            // the arrow is shown only when there is a jump target
            if(birthdayEntity.jump != null) {
                birthdayArrow.setVisibility(View.VISIBLE);
                // With a jump target, the tap goes to BirthdayGiftClickListener with the whole
                // entity. Without one, BirthdayGiftTrackListener receives only the day count.
                birthdayInfo.setOnClickListener(new BirthdayGiftClickListener(this, days, birthdayEntity));
            } else {
                birthdayArrow.setVisibility(View.GONE);
                birthdayInfo.setOnClickListener(new BirthdayGiftTrackListener(this, days));
            }
        }
    }
}
