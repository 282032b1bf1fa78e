/*
 * A two-tab bottom bar. It inflates its layout and sizes the icons, labels and a red-dot badge
 * from DPIUtil design values, then records the current tab in selectedTab. Taps on each half go to
 * FirstTabClickListener or SecondTabClickListener, each of which is given this view. selectLeftTab
 * and selectRightTab swap the red and grey icons and the label colors, and selectRightTab also
 * hides the badge that showRedPoint reveals. The constructor ends by calling selectLeftTab, so a
 * new bar always starts on tab 0.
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
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.jdsdk.utils.DPIUtil;

public class BottomTabLayout extends LinearLayout {

    /**
     * Index of the current tab. selectLeftTab writes 0 and selectRightTab writes 1; no other value
     * is ever written here.
     */
    int selectedTab = 0;

    // by default, the icon is 42*42 and its top margin 12px
    private int iconSize = DPIUtil.getWidthByDesignValue720(42);
    private int iconTopMargin = DPIUtil.getWidthByDesignValue720(12);

    /**
     * Bottom margin under each tab label and the label text size, both in pixels because
     * setTextSize is called with COMPLEX_UNIT_PX.
     */
    private int textBottomMargin = DPIUtil.getWidthByDesignValue720(10);
    private int textSize = DPIUtil.getWidthByDesignValue720(22);

    /**
     * Badge size and offsets. The X offset is applied as a negative left margin, which pulls the
     * dot left by that amount, and the Y offset becomes its top margin.
     */
    private int redPointSize = DPIUtil.getWidthByDesignValue720(14);
    private int redPointOffsetX = DPIUtil.getWidthByDesignValue720(7);
    private int redPointOffsetY = DPIUtil.getWidthByDesignValue720(9);

    /**
     * Opaque ARGB label colors for the selected and the unselected tab.
     */
    int selectedColor = 0xfff5634a;
    int unselectedColor = 0xff999999;

    /**
     * Set by setOnTabSelectedListener. No method in this class invokes it.
     */
    OnTabSelectedListener listener;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    SimpleDraweeView leftIcon, rightIcon, redPoint;
    TextView leftText, rightText;

    /**
     * Sizing must run after inflate, because every findViewById looks up an inflated child. Each
     * layout-params block is skipped when the child has no params, but the text sizes are set
     * either way.
     */
    public BottomTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageUtil.inflate(R.layout.layout_bottom_tab, this);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(96)));
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);

        RelativeLayout leftLayout = (RelativeLayout)this.findViewById(R.id.ll_tab_left);
        leftIcon = (SimpleDraweeView) findViewById(R.id.sdv_tab_left_icon);
        RelativeLayout.LayoutParams leftIconParams = (RelativeLayout.LayoutParams) leftIcon.getLayoutParams();
        if (leftIconParams != null) {
            leftIconParams.width = iconSize;
            leftIconParams.height = iconSize;
            leftIconParams.setMargins(0, iconTopMargin, 0, 0);
            leftIcon.setLayoutParams(leftIconParams);
        }
        leftText = (TextView)findViewById(R.id.tv_tab_left_text);
        RelativeLayout.LayoutParams leftTextParams = (RelativeLayout.LayoutParams) leftText.getLayoutParams();
        if(leftTextParams != null) {
            leftTextParams.setMargins(0,0,0,textBottomMargin);
            leftText.setLayoutParams(leftTextParams);
        }
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        RelativeLayout rightLayout = (RelativeLayout)this.findViewById(R.id.ll_tab_right);
        rightIcon = (SimpleDraweeView) findViewById(R.id.sdv_tab_right_icon);
        RelativeLayout.LayoutParams rightIconParams = (RelativeLayout.LayoutParams) rightIcon.getLayoutParams();
        if (rightIconParams != null) {
            rightIconParams.width = iconSize;
            rightIconParams.height = iconSize;
            rightIconParams.setMargins(0, iconTopMargin, 0, 0);
            rightIcon.setLayoutParams(rightIconParams);
        }
        rightText = (TextView)findViewById(R.id.tv_tab_right_text);
        RelativeLayout.LayoutParams rightTextParams = (RelativeLayout.LayoutParams) rightText.getLayoutParams();
        if(rightTextParams != null) {
            rightTextParams.setMargins(0,0,0,textBottomMargin);
            rightText.setLayoutParams(rightTextParams);
        }
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        redPoint = (SimpleDraweeView) findViewById(R.id.tv_red_point);
        RelativeLayout.LayoutParams redPointParams = (RelativeLayout.LayoutParams) redPoint.getLayoutParams();
        if (redPointParams != null) {
            redPointParams.width = redPointSize;
            redPointParams.height = redPointSize;
            redPointParams.setMargins(-redPointOffsetX, redPointOffsetY, 0, 0);
            redPoint.setLayoutParams(redPointParams);
        }

        // The whole left and right containers take the taps, not just their icons or labels.
        leftLayout.setOnClickListener(new FirstTabClickListener(this));

        rightLayout.setOnClickListener(new SecondTabClickListener(this));

        // init the tab UI
        selectLeftTab();
    }

    /**
     * Marks tab 0 as selected: red calendar icon and selected color on the left, grey activity
     * icon and unselected color on the right. Unlike selectRightTab, it leaves the badge
     * visibility unchanged.
     */
    final void selectLeftTab() {
        selectedTab = 0;
        leftIcon.setImageResource(R.drawable.icon_calendar_red);
        leftText.setTextColor(selectedColor);

        rightIcon.setImageResource(R.drawable.icon_activity_grey);
        rightText.setTextColor(unselectedColor);
    }

    // selecting the right tab also hides the red point
    final void selectRightTab() {
        selectedTab = 1;
        leftIcon.setImageResource(R.drawable.icon_calendar_grey);
        leftText.setTextColor(unselectedColor);

        rightIcon.setImageResource(R.drawable.icon_activity_red);
        rightText.setTextColor(selectedColor);
        redPoint.setVisibility(View.GONE);
    }

    /**
     * Reveals the badge. It stays visible until selectRightTab hides it; selectLeftTab never
     * touches it.
     */
    public final void showRedPoint() {
        redPoint.setVisibility(View.VISIBLE);
    }

    public final void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }
}
