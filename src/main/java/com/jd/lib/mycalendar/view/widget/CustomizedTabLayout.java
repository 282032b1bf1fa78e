/*
 * A PagerSlidingTabStrip that centers its tabs vertically and bolds the label of the selected tab
 * each time styles are refreshed. When shouldExpand is set, each tab gets an equal weighted share
 * of the strip.
 */
package com.jd.lib.mycalendar.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jingdong.common.widget.PagerSlidingTabStrip;

public class CustomizedTabLayout extends PagerSlidingTabStrip {
	public CustomizedTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private LinearLayout.LayoutParams tabLayoutParams;

	public CustomizedTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
		// A weight of 1.0 with WRAP_CONTENT width makes expanded tabs split the leftover width
		// evenly. addTab uses these params only when shouldExpand is true.
		this.tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	}

	@Override
	protected void updateTabStyles() {
		super.updateTabStyles();
		for (int i = 0; i < this.tabCount; i++) {
			View v = this.tabsContainer.getChildAt(i);
			// Only TextView tabs get the bold or normal typeface; any other tab view keeps the
			// styling applied by the base class.
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				if (i == this.selectedPosition) {
					tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				} else {
					tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				}

			}
		}
	}

	protected void addTab(final int position, View view) {

		view.setFocusable(true);
		view.setOnClickListener(new CustomTabClickListener(this, position));
		view.setPadding(tabPadding, 0, tabPadding, 0);
		tabsContainer.addView(view, position, shouldExpand ? tabLayoutParams : defaultTabLayoutParams);
	}

}
