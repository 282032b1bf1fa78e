/*
 * A banner for today's festival. The constructor inflates its layout and sizes the date, weekday,
 * festival-name and description labels from DPIUtil design values; bind then fills them from a
 * TodayFestivalEntity. Each bind records an exposure event and loads the banner image, using one
 * placeholder for loading, failure and an empty address. It also installs a
 * FestivalBannerClickListener that holds the entity. jumpParam is recomputed on every bind and
 * feeds the tracking label.
 */
package com.jd.lib.mycalendar.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.model.entity.TodayFestivalEntity;
import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jd.lib.mycalendar.view.activity.MyCalendarActivity;
import com.jingdong.app.util.image.JDDisplayImageOptions;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.jdsdk.utils.DPIUtil;

public class TodayFestivalFloorView extends RelativeLayout {

    private TextView dateText, weekText, lunarText, titleText;
    private SimpleDraweeView image;

    /**
     * Jump params used in tracking; set to the literal "NULL" when the jump target's des is not
     * "m".
     */
    String jumpParam = "";

    public TodayFestivalFloorView(Context context) {
        this(context, null);
    }

    public TodayFestivalFloorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayFestivalFloorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ImageUtil.inflate(R.layout.view_festival_floor, this);

        // Shared spacing of 18 design units, used as the top margin of the date and lunar labels
        // and the left margin of the weekday label.
        int padding = DPIUtil.getWidthByDesignValue720(18);
        image = (SimpleDraweeView) findViewById(R.id.sdv_img);
        dateText = (TextView) findViewById(R.id.tv_date);
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) dateText.getLayoutParams();
        if(textParams != null) {
            textParams.setMargins(DPIUtil.getWidthByDesignValue720(30), padding, 0, 0);
            dateText.setLayoutParams(textParams);
        }
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(36));
        weekText = (TextView) findViewById(R.id.tv_week);
        textParams = (RelativeLayout.LayoutParams) weekText.getLayoutParams();
        if(textParams != null) {
            textParams.setMargins(padding, DPIUtil.getWidthByDesignValue720(26), 0, 0);
            weekText.setLayoutParams(textParams);
        }
        weekText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(22));
        lunarText = (TextView) findViewById(R.id.tv_lunar);
        textParams = (RelativeLayout.LayoutParams) lunarText.getLayoutParams();
        if(textParams != null) {
            textParams.setMargins(0, padding, DPIUtil.getWidthByDesignValue720(20), 0);
            lunarText.setLayoutParams(textParams);
        }
        // The lunar label shows the festival name at the same 36-unit size as the date, capped at
        // 400 units wide.
        lunarText.setMaxWidth(DPIUtil.getWidthByDesignValue720(400));
        lunarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(36));

        titleText = (TextView) findViewById(R.id.tv_title);
        textParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        if(textParams != null) {
            textParams.setMargins(DPIUtil.getWidthByDesignValue720(20), 0, DPIUtil.getWidthByDesignValue720(20), DPIUtil.getWidthByDesignValue720(22));
            titleText.setLayoutParams(textParams);
        }
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(22));
    }

    public final void bind(TodayFestivalEntity festivalEntity) {
        // A null entity leaves the previous content, listener and jumpParam in place and records
        // nothing.
        if (festivalEntity == null) {
            return;
        }

        if ("m".equals(festivalEntity.jump.des)) {
            jumpParam = festivalEntity.jump.params;
        } else {
            jumpParam = "NULL";
        }

        // This exposure event fires on every bind, not on click. Its label is the name and
        // jumpParam joined by "@@@"; for example, a festival named X whose jump des is not "m"
        // gives "X@@@NULL".
        JDMtaUtils.onClickWithPageId(getContext(), "MyCalendarMenology_FestivalBannerExpo", MyCalendarActivity.class.getName(), festivalEntity.name + "@@@" + jumpParam, "MyCalendar_MenologyMain");

        dateText.setText(CalendarUtils.formatMonthDay(festivalEntity.date));
        weekText.setText(CalendarUtils.getWeekdayName(festivalEntity.date));
        lunarText.setText(festivalEntity.name);
        // An empty or null desc hides the description label instead of leaving a blank line.
        if(TextUtils.isEmpty(festivalEntity.desc)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(festivalEntity.desc);
        }

        JDImageUtils.displayImage(festivalEntity.img, image, new JDDisplayImageOptions().showImageOnLoading(R.drawable.festival_default).showImageOnFail(R.drawable.festival_default).showImageForEmptyUri(R.drawable.festival_default), false);
        // The click listener is replaced on each bind, so it always holds the latest entity.
        setOnClickListener(new FestivalBannerClickListener(this, festivalEntity));
    }
}
