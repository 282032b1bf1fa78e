/*
 * A date row that inflates its layout and then sets the margins and pixel text sizes of the date,
 * weekday and lunar labels from DPIUtil design values. Callers fill the labels through setDate and
 * can switch all three to white with setTextWhite. They can also attach a timestamp, which the
 * view only stores and returns.
 */
package com.jd.lib.mycalendar.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.mycalendar.R;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.jdsdk.utils.DPIUtil;

/**
 * the widget showing a date, a week day and a lunar day
 */
public class DateFloorView extends RelativeLayout {

    private TextView dateText, weekText, lunarText;

    public DateFloorView(Context context) {
        this(context, null);
    }

    public DateFloorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateFloorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come first, because the lookups below expect all three labels to exist.
        ImageUtil.inflate(R.layout.view_date_floor, this);

        dateText = (TextView) findViewById(R.id.floor_date_tv_date);
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) dateText.getLayoutParams();
        if(textParams != null) {
            textParams.setMargins(DPIUtil.getWidthByDesignValue720(30), 0, 0, 0);
            dateText.setLayoutParams(textParams);
        }
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(36));
        weekText = (TextView) findViewById(R.id.floor_date_tv_week);
        textParams = (RelativeLayout.LayoutParams) weekText.getLayoutParams();
        if(textParams != null) {
            textParams.setMargins(DPIUtil.getWidthByDesignValue720(20), 0, 0, 0);
            weekText.setLayoutParams(textParams);
        }
        weekText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(22));
        lunarText = (TextView) findViewById(R.id.floor_date_tv_lunar);
        textParams = (RelativeLayout.LayoutParams) lunarText.getLayoutParams();
        if(textParams != null) {
            // The lunar label gets a right margin, whereas the date and weekday labels get left
            // margins.
            textParams.setMargins(0, 0, DPIUtil.getWidthByDesignValue720(20), 0);
            lunarText.setLayoutParams(textParams);
        }
        lunarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(22));
    }

    public final void setDate(String date, String week, String lunar) {
        dateText.setText(date);
        weekText.setText(week);
        lunarText.setText(lunar);
    }

    /**
     * No method here sets the colors back, so a reused view keeps white text once this has run.
     */
    public final void setTextWhite() {
        dateText.setTextColor(Color.WHITE);
        weekText.setTextColor(Color.WHITE);
        lunarText.setTextColor(Color.WHITE);
    }

    /**
     * Zero until setTimestamp is called; getTimestamp returns whatever value was last stored.
     */
    private long timestamp = 0;
    public final void setTimestamp(long time) {
        timestamp = time;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
