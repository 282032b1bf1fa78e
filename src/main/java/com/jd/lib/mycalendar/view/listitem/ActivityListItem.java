/*
 * Binds one ActivityItemEntity into a recycled activity row. It sizes the image, bottom bar,
 * title, benefit labels and buttons from design values and loads the image with placeholders. It
 * shows a go-shopping label for activities that have started and a reminder button for upcoming
 * ones. The item keeps the constructor's context and pageSource for the reminder button and for
 * ActivityClickListener, which reads them with data when the row is tapped.
 */
package com.jd.lib.mycalendar.view.listitem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.model.entity.ActivityItemEntity;
import com.jd.lib.mycalendar.view.widget.ActivityReminderButton;
import com.jingdong.app.util.image.JDDisplayImageOptions;
import com.jingdong.app.util.image.placeholder.JDPlaceholderDrawable;
import com.jingdong.common.listui.AListItem;
import com.jingdong.common.listui.ViewHolder;
import com.jingdong.common.ui.RoundConerDrawable;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.utils.DPIUtil;

public final class ActivityListItem extends AListItem<ActivityItemEntity, ViewHolder> {
    /**
     * Context from the constructor; benefit labels and click handling use it, not the context
     * passed to onBindViewHolder.
     */
    Context context;
    /**
     * Forwarded to the reminder button and to click reporting.
     */
    String pageSource;

    @Override
    public final int getLayoutId() {
        return R.layout.alistitem_activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    public ActivityListItem(Context context, String pageSource) {
        this.context = context;
        this.pageSource = pageSource;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Context context) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (data == null) {return;}
        // Shared horizontal inset for the image and the bottom bar.
        int rightEdge = DPIUtil.getWidthByDesignValue720(30);

        //图片
        SimpleDraweeView imageView = holder.getView(R.id.sdv_img);
        LinearLayout.LayoutParams imageViewLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (imageViewLayoutParams != null) {
            // The 308 image height and the 97 bottom bar height are design values passed through
            // DPIUtil, like every size in this row.
            imageViewLayoutParams.height = DPIUtil.getWidthByDesignValue720(308);
            imageViewLayoutParams.setMargins(rightEdge, DPIUtil.getWidthByDesignValue720(20), rightEdge, 0);
            imageView.setLayoutParams(imageViewLayoutParams);
        }
        // The same placeholder drawable is shown while loading, on failure and for an empty URI.
        JDImageUtils.displayImage(data.img, imageView, new JDDisplayImageOptions().showImageOnFail(new JDPlaceholderDrawable(19))
                .showImageForEmptyUri(new JDPlaceholderDrawable(19)).showImageOnLoading(new JDPlaceholderDrawable(19)).setPlaceholder(2));


        RelativeLayout rl_bottom = holder.getView(R.id.rl_bottom);
        LinearLayout.LayoutParams rl_bottom_params = (LinearLayout.LayoutParams) rl_bottom.getLayoutParams();
        if (rl_bottom_params != null) {
            rl_bottom_params.height = DPIUtil.getWidthByDesignValue720(97);
            rl_bottom_params.setMargins(rightEdge, 0, rightEdge, 0);
            rl_bottom.setLayoutParams(rl_bottom_params);
        }

        //活动名称
        TextView titleView = holder.getView(R.id.tv_title);
        titleView.setText(data.title);
        RelativeLayout.LayoutParams titleViewParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        if (titleViewParams != null) {
            // The title and the benefit row share a right margin of 200 design units.
            titleViewParams.setMargins(0, DPIUtil.getWidthByDesignValue720(16), DPIUtil.getWidthByDesignValue720(200), 0);
            titleView.setLayoutParams(titleViewParams);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(26));

        //优惠列表
        LinearLayout ll_benefit = holder.getView(R.id.ll_benefit);
        RelativeLayout.LayoutParams ll_benefit_params = (RelativeLayout.LayoutParams) ll_benefit.getLayoutParams();
        if (ll_benefit_params != null) {
            ll_benefit_params.setMargins(0, 0, DPIUtil.getWidthByDesignValue720(200), DPIUtil.getWidthByDesignValue720(18));
            ll_benefit.setLayoutParams(ll_benefit_params);
        }
        // Labels from the previously bound item are removed before new ones are added.
        if (ll_benefit.getChildCount() > 0) {
            ll_benefit.removeAllViews();
        }
        if (data.benefit != null && data.benefit.size() > 0) {
            // Only the first three entries are considered, and empty ones are skipped without
            // being replaced, so benefits a, empty, b, c show only a and b.
            int max = 3;
            int size = data.benefit.size();
            if (size > max) {
                size = max;
            }
            for (int i = 0; i < size; i++) {
                // A failure while building one label is printed only when error logging is on, and
                // it skips just that label.
                try {
                    String benefit = data.benefit.get(i);
                    if (!TextUtils.isEmpty(benefit)) {
                        TextView label = new TextView(this.context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, DPIUtil.getWidthByDesignValue720(10), 0);
                        label.setLayoutParams(params);
                        label.setPadding(DPIUtil.getWidthByDesignValue720(4), 0, DPIUtil.getWidthByDesignValue720(4), 0);
                        label.setIncludeFontPadding(false);
                        label.setGravity(Gravity.CENTER);
                        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(18));
                        label.setTextColor(0xFFEF5D06);
                        label.setBackgroundDrawable(new RoundConerDrawable(0xFFFFDDCB, DPIUtil.getWidthByDesignValue720(2), 0));//背景
                        label.setText(benefit);

                        ll_benefit.addView(label);
                    }
                } catch (Exception e) {
                    if (Log.E) {
                        e.printStackTrace();
                    }
                }
            }
        }

        //原版正在进行中
        TextView tv_go_shopping = holder.getView(R.id.tv_go_shopping);
        RelativeLayout.LayoutParams tv_go_shopping_params = (RelativeLayout.LayoutParams) tv_go_shopping.getLayoutParams();
        if (tv_go_shopping_params != null) {
            tv_go_shopping_params.setMargins(0, DPIUtil.getWidthByDesignValue720(16), 0, 0);
            tv_go_shopping.setLayoutParams(tv_go_shopping_params);
        }
        tv_go_shopping.setCompoundDrawablePadding(DPIUtil.getWidthByDesignValue720(8));
        // The go-shopping label and the reminder button use the same 26-unit text size as the
        // title.
        tv_go_shopping.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(26));

        //预约
        ActivityReminderButton reminderView = holder.getView(R.id.btn_reminder);
        RelativeLayout.LayoutParams reminderViewParams = (RelativeLayout.LayoutParams) reminderView.getLayoutParams();
        if (reminderViewParams != null) {
            // The reminder button gets a fixed 156 by 52 size.
            reminderViewParams.width = DPIUtil.getWidthByDesignValue720(156);
            reminderViewParams.height = DPIUtil.getWidthByDesignValue720(52);
            reminderViewParams.setMargins(0, DPIUtil.getWidthByDesignValue720(20), 0, 0);
            reminderView.setLayoutParams(reminderViewParams);
        }
        reminderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(26));
        // Activities whose startTime is at or before now show the go-shopping label; upcoming ones
        // show the reminder button, bound to this data and pageSource. Both visibilities are set
        // each time because the row is recycled.
        if (data.startTime <= System.currentTimeMillis()) {
            tv_go_shopping.setVisibility(View.VISIBLE);
            reminderView.setVisibility(View.GONE);
        } else {
            tv_go_shopping.setVisibility(View.GONE);
            reminderView.setVisibility(View.VISIBLE);
            reminderView.bind(data, pageSource);
        }

        // A new listener is created on each bind and holds this item, so a tap reads this item's
        // data.
        holder.getView(R.id.ll_root).setOnClickListener(new ActivityClickListener(this));
    }

    public final long getStartTime() {
        // Returns 0 when no data is bound.
        return data == null ? 0 : data.startTime;
    }
}
