package com.jd.lib.mycalendar.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.cache.ReminderCache;
import com.jd.lib.mycalendar.model.entity.ActivityItemEntity;

/**
 * Button that shows one of three states for an activity: no jump target (not clickable), reminder
 * already set (offers cancel), or reminder not set (offers set).
 */
public class ActivityReminderButton extends TextView {
    /**
     * Page parameter passed through to click tracking by the click listeners; set by bind.
     */
    String source;

    public ActivityReminderButton(Context context) {
        super(context);
        init();
    }

    public ActivityReminderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
    }

    /**
     * bind the textview & the object, update the view after binding
     * @param itemEntity the activity object
     * @param source the page param used for click tracking
     */
    public final void bind(ActivityItemEntity itemEntity, String source) {
        // The view is refreshed before source is stored, so a listener attached here sees the new
        // source only once bind returns.
        updateButton(itemEntity);
        this.source = source;
    }

    /**
     * update the view to set the correct text/color/bg/click listener
     * @param itemEntity the activity Entity
     */
    final void updateButton(ActivityItemEntity itemEntity) {
        // reset the view for the case that the view will be reused
        setBackgroundDrawable(null);
        // Clearing text and clickability first keeps a recycled view from showing the previous
        // entity's state.
        setText("");
        setClickable(false);

        // An empty or null jump string leaves the button unclickable and attaches no new listener,
        // so a listener from an earlier bind can stay attached.
        if (TextUtils.isEmpty(itemEntity.getJumpJsonString())) { // not clickable if there is no jump target
            setText(getResources().getString(R.string.activity_btn_onpre));
            setTextColor(Color.BLACK);
            setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_solid_ededed));
        } else { // clickable if there is a jump target
                setClickable(true);
                // The cache decides which of the two listeners is attached, so the button must be
                // rebound after the cache changes to keep text and action in step.
                if (ReminderCache.getInstance().containsActivityId(itemEntity.id)) { // if already set reminder to the activity, offer button to cancel it.
                    setText(getResources().getString(R.string.activity_btn_cancel_reminder));
                    setTextColor(Color.BLACK);
                    setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_stroke_d7d7d7));
                    setOnClickListener(new ReminderToggleListener(this, itemEntity));
                } else { // if has not set reminder to the activity, offer button to allow user to set it.
                    setText(getResources().getString(R.string.activity_btn_set_reminder));
                    setTextColor(Color.WHITE);
                    setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_solid_f3440b));
                    setOnClickListener(new ActivityReminderClickListener(this, itemEntity));
                }
        }
    }
}
