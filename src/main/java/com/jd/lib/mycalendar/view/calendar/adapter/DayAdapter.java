/*
 * Binds calendar day entities to grid cells, showing the day number, a red point for reminder
 * days, festival text or images from FestivalCache, and birthday images from ReminderCache.
 * Subclasses style the date text and handle clicks through the three abstract methods. The
 * construction time stands for today, and selectedTime picks the ringed cell. Each bind builds
 * four "0"/"1" flags (red point, festival, image, birthday) that a click passes to
 * onDayStateChanged. setData only stores its arguments, so callers notify afterwards, while
 * setSelectedTime notifies by itself.
 */
package com.jd.lib.mycalendar.view.calendar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.cache.FestivalCache;
import com.jd.lib.mycalendar.cache.ReminderCache;
import com.jd.lib.mycalendar.model.entity.CalendarDayEntity;
import com.jd.lib.mycalendar.model.entity.FestivalEntity;
import com.jd.lib.mycalendar.util.CalendarUtils;
import com.jingdong.app.util.image.JDDisplayImageOptions;
import com.jingdong.app.util.image.assist.JDFailReason;
import com.jingdong.app.util.image.listener.JDImageLoadingListener;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.utils.DPIUtil;
import com.jingdong.jdsdk.utils.FontsUtil;

import java.util.List;

public abstract class DayAdapter extends BaseAdapter {
    protected Context context;
    private List<CalendarDayEntity> entities;
    protected long selectedTime;
    /**
     * bgColor works out to Color.WHITE & 0x33FFFFFF = 0x33FFFFFF, which is white at alpha 0x33 (51
     * of 255); the other colors are opaque ARGB values.
     */
    protected int todayColor = 0xFFFF6666, dateColor = Color.BLACK, selectedTextColor = Color.WHITE,
            bgColor = Color.WHITE & 0x33FFFFFF, festivalColor = 0xFFFF6666;
    /**
     * 创建时间
     */
    long creationTime;

    public DayAdapter(Context context) {
        this.context = context;
        // Read once, so the day drawn in todayColor stays the construction day for the adapter's
        // lifetime; festival dates are also compared with this instant.
        creationTime = System.currentTimeMillis();
    }

    /**
     * Keeps the list by reference and stores the selection without notifying;
     * CalendarGridView.updateDays calls notifyDataSetChanged right after.
     */
    public final void setData(List<CalendarDayEntity> entities, long selectedTime) {
        this.entities = entities;
        this.selectedTime = selectedTime;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        // Before setData this returns null, while getCount reports zero items.
        return entities == null ? null : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 背景
     */
    protected SimpleDraweeView bgImageView;
    /**
     * 节日图片
     */
    protected SimpleDraweeView festivalImageView;

    /**
     * Filled on each bind only when ReminderCache holds a birthday; otherwise the values read in
     * an earlier bind, or 0 at first, decide the birthday branch at the end of getView.
     */
    private long birthTime;
    private long nowTime;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayViewHolder holder;
        // Fresh off-screen image views for each bind: only their drawables reach the cell as a
        // background, and the fields always refer to the views of the latest getView call.
        bgImageView = new SimpleDraweeView(context);
        festivalImageView = new SimpleDraweeView(context);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_day_item, parent, false);
            holder = new DayViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DayViewHolder) convertView.getTag();
        }
        // holder.day is set before the null check, so image callbacks started for the cell's
        // earlier day compare unequal and return without touching it.
        final CalendarDayEntity day = entities.get(position);
        holder.day = day;
        // A null entry returns the cell without rebinding text, colors or the click listener.
        if (day == null) {
            return convertView;
        }
        // Text, visibility, colors, ring, red point and background are all reset because a
        // recycled convertView still shows another day.
        holder.dateText.setText("" + day.date);
        holder.dateText.setVisibility(View.VISIBLE);
        holder.lunarText.setText("");
        holder.lunarText.setVisibility(View.VISIBLE);
        holder.lunarText.setTextColor(dateColor);
        // styleDateText runs before the today check, so todayColor overrides whatever the subclass
        // chose for today's cell.
        styleDateText(day, holder.dateText);
        if (CalendarUtils.isSameDay(creationTime, day.getTimeInMills())) {
            holder.dateText.setTextColor(todayColor);
            holder.lunarText.setTextColor(todayColor);
        }
        if (CalendarUtils.isSameDay(selectedTime, day.getTimeInMills())) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }
        holder.redPoint.setVisibility(View.GONE);
        holder.rootLayout.setBackgroundColor(Color.TRANSPARENT);
        /**
         * 第一位：是否有红点
         * 第二位：是否有节日
         * 第三位：是否有背景图
         * 第四位：是否是生日日期
         **/
        final String[] states = {"0", "0", "0", "0"};
        // The array is final and captured by the click listener and the image callbacks, so later
        // changes such as a failed load are seen by a later click. Example: a reminder day gets
        // {"1","0","0","0"} and a visible red point unless a branch below clears them.
        if (ReminderCache.getInstance().containsStartTime(day.getTimeInMills())) {
            states[0] = "1";
            holder.redPoint.setVisibility(View.VISIBLE);
        }

        if (ReminderCache.getInstance().getBirthday() != null) {
            // 生日
            birthTime = ReminderCache.getInstance().getBirthday().birthTimeStamp;
            // 现在时间
            nowTime = ReminderCache.getInstance().getBirthday().nowTimeStamp;
        }

        final FestivalEntity festival = FestivalCache.getInstance().getFestival(day.getTimeInMills());
        // Festival text replaces the empty lunar line and sets the festival flag. The first
        // matching case then picks plain festivalColor text for a festival dated before today,
        // bgImg when the selection falls on the festival's date, or img on the festival date's own
        // cell. If none matches, the text keeps the color set earlier.
        if (festival != null && !TextUtils.isEmpty(festival.festival)) {
            holder.lunarText.setText(festival.festival);
            states[1] = "1";
            // 比较创建日期和节日日期，如果创建日期比节日日期晚，那么显示节日文字而不显示节日图片
            if (creationTime > festival.date && !CalendarUtils.isSameDay(creationTime, festival.date)) {
                holder.lunarText.setTextColor(festivalColor);
                // The red point is recomputed from the reminder cache, which gives the same answer
                // as the check above.
                states[0] = "0";
                holder.redPoint.setVisibility(View.GONE);
                if (ReminderCache.getInstance().containsStartTime(day.getTimeInMills())) {
                    states[0] = "1";
                    holder.redPoint.setVisibility(View.VISIBLE);
                }
            } else if (CalendarUtils.isSameDay(selectedTime, festival.date)) {
                if (!TextUtils.isEmpty(festival.bgImg)) {
                    // Over the image, the date text turns selectedTextColor except on today, the
                    // lunar text takes dateColor, and the red point, its flag and the selection
                    // ring are cleared.
                    if (CalendarUtils.isSameDay(creationTime, festival.date)) {
                        holder.dateText.setTextColor(todayColor);
                    } else {
                        holder.dateText.setTextColor(selectedTextColor);
                    }
                    holder.lunarText.setTextColor(dateColor);
                    states[0] = "0";
                    holder.redPoint.setVisibility(View.GONE);
                    holder.selectView.setVisibility(View.GONE);
                    JDImageUtils.displayImage(festival.bgImg, bgImageView, new JDDisplayImageOptions().setPlaceholder(18), new JDImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, JDFailReason jdFailReason) {
                            // Runs later, so it first checks that the cell still shows this day;
                            // then it restores the ring from selectedTime, the today color and the
                            // festivalColor text, and clears the image flag.
                            if (holder.day != day) {
                                return;
                            }
                            if (CalendarUtils.isSameDay(selectedTime, day.getTimeInMills())) {
                                holder.selectView.setVisibility(View.VISIBLE);
                            } else {
                                holder.selectView.setVisibility(View.GONE);
                            }
                            if (CalendarUtils.isSameDay(creationTime, festival.date)) {
                                holder.dateText.setTextColor(todayColor);
                            }
                            states[2] = "0";
                            holder.lunarText.setTextColor(festivalColor);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                    // The view's drawable is live: drawn as the background, it starts the load and
                    // shows the image when it arrives. The image is flagged as present before the
                    // load outcome is known; onLoadingFailed sets it back to "0".
                    if (bgImageView != null) {
                        states[2] = "1";
                        holder.rootLayout.setBackgroundDrawable(bgImageView.getDrawable());
                    } else {
                        holder.lunarText.setTextColor(festivalColor);
                    }
                } else {
                    holder.lunarText.setTextColor(festivalColor);
                }
            } else if (CalendarUtils.isSameDay(day.getTimeInMills(), festival.date)) {
                // Same handling as the bgImg case, using festival.img and festivalImageView;
                // reached on the festival's own cell when the festival is neither dated before
                // today nor on the selected day.
                if (!TextUtils.isEmpty(festival.img)) {
                    if (CalendarUtils.isSameDay(creationTime, festival.date)) {
                        holder.dateText.setTextColor(todayColor);
                    } else {
                        holder.dateText.setTextColor(selectedTextColor);
                    }
                    holder.lunarText.setTextColor(dateColor);
                    states[0] = "0";
                    holder.redPoint.setVisibility(View.GONE);
                    holder.selectView.setVisibility(View.GONE);
                    JDImageUtils.displayImage(festival.img, festivalImageView, new JDDisplayImageOptions().setPlaceholder(18), new JDImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, JDFailReason jdFailReason) {
                            if (holder.day != day) {
                                return;
                            }
                            if (CalendarUtils.isSameDay(selectedTime, day.getTimeInMills())) {
                                holder.selectView.setVisibility(View.VISIBLE);
                            } else {
                                holder.selectView.setVisibility(View.GONE);
                            }
                            if (CalendarUtils.isSameDay(creationTime, festival.date)) {
                                holder.dateText.setTextColor(todayColor);
                            }
                            states[2] = "0";
                            holder.lunarText.setTextColor(festivalColor);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // A completed load hides the selection ring once more, provided the
                            // cell still shows this day.
                            if (holder.day != day) {
                                return;
                            }
                            holder.selectView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                    if (festivalImageView != null) {
                        states[2] = "1";
                        holder.rootLayout.setBackgroundDrawable(festivalImageView.getDrawable());
                    } else {
                        holder.lunarText.setTextColor(festivalColor);
                    }
                } else {
                    holder.lunarText.setTextColor(festivalColor);
                }
            }
        }

        // 距离生日一周内，显示"还有几天就过生日了"图片
        if (nowTime >= CalendarUtils.getDayStartMillis(birthTime) - 1000 * 60 * 60 * 24 * 7
                && nowTime < CalendarUtils.getDayStartMillis(birthTime)) {
            // The window runs from getDayStartMillis(birthTime) minus 604,800,000 ms
            // (1000*60*60*24*7, within int range) up to but not including that day start. Example:
            // with nowTime three days before the birthday the outer test passes, and only the cell
            // whose day matches birthTime is redrawn.
            if (CalendarUtils.isSameDay(birthTime, day.getTimeInMills())) {
                // 还有几天就过生日了
                SimpleDraweeView readyImageView = new SimpleDraweeView(context);
                JDImageUtils.displayImage("res:///" + R.drawable.birthday_ready, readyImageView, new JDDisplayImageOptions().setPlaceholder(18), false);
                convertView.setBackgroundDrawable(readyImageView.getDrawable());
                states[0] = "0";
                states[2] = "0";
                states[3] = "1";
                holder.redPoint.setVisibility(View.GONE);
                holder.dateText.setVisibility(View.GONE);
                holder.lunarText.setVisibility(View.GONE);
                holder.selectView.setVisibility(View.GONE);
            }
        } else if (CalendarUtils.isSameDay(nowTime, birthTime) && CalendarUtils.isSameDay(birthTime, day.getTimeInMills())) {
            // 今天生日
            SimpleDraweeView todayImageView = new SimpleDraweeView(context);
            // When nowTime falls on the birthday itself, the birthday cell gets the today image
            // with the same flag and visibility changes as the countdown case.
            JDImageUtils.displayImage("res:///" + R.drawable.birthday_today, todayImageView, new JDDisplayImageOptions().setPlaceholder(18), false);
            convertView.setBackgroundDrawable(todayImageView.getDrawable());
            states[0] = "0";
            states[2] = "0";
            states[3] = "1";
            holder.redPoint.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.GONE);
            holder.lunarText.setVisibility(View.GONE);
            holder.selectView.setVisibility(View.GONE);
        }
        // Each bind installs a new listener that captures this day and its flags; the subclass
        // learns of the selection first, then of the flags.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDaySelected(day);
                onDayStateChanged(day, states);
            }
        });
        return convertView;
    }

    /**
     * Unlike setData, this notifies, so all bound cells redraw and the ring moves to the new day.
     */
    public final void setSelectedTime(long time) {
        this.selectedTime = time;
        notifyDataSetChanged();
    }

    public final long getSelectedTime() {
        return selectedTime;
    }

    /**
     * Called on each bind after the date text is reset and before the today color is applied.
     */
    protected abstract void styleDateText(CalendarDayEntity day, TextView textView);

    protected abstract void onDaySelected(CalendarDayEntity entity);

    /**
     * Gets the array the cell was bound with, including any image flag cleared by a failed load
     * after binding.
     */
    protected abstract void onDayStateChanged(CalendarDayEntity day, String[] states);

    private static final class DayViewHolder {
        private RelativeLayout rootLayout;
        private TextView redPoint;
        TextView dateText;
        TextView lunarText;
        View selectView;
        /**
         * The day bound last; an image callback of an earlier day leaves the cell alone.
         */
        CalendarDayEntity day;

        /**
         * Sizes are scaled from a 720-wide design: 90 for the cell height and the square selection
         * ring, 12 for the red point with 15 top and right margins, and text sizes of 32 and 18 in
         * pixels. This runs once per inflated cell, not on each bind.
         */
        public DayViewHolder(View convertView) {
            rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_root_view);
            redPoint = (TextView) convertView.findViewById(R.id.tv_red_point);
            dateText = (TextView) convertView.findViewById(R.id.tv_date);
            lunarText = (TextView) convertView.findViewById(R.id.tv_lunar);
            selectView = convertView.findViewById(R.id.view_select);

            ViewGroup.LayoutParams rootParams = rootLayout.getLayoutParams();
            if (rootParams != null) {
                rootParams.height = DPIUtil.getWidthByDesignValue720(90);
                rootLayout.setLayoutParams(rootParams);
            }

            ViewGroup.LayoutParams selectParams = selectView.getLayoutParams();
            if (selectParams != null) {
                selectParams.height = selectParams.width = DPIUtil.getWidthByDesignValue720(90);
            }

            RelativeLayout.LayoutParams pointParams = (RelativeLayout.LayoutParams) redPoint.getLayoutParams();
            if (pointParams != null) {
                pointParams.width = pointParams.height = DPIUtil.getWidthByDesignValue720(12);
                pointParams.setMargins(0, DPIUtil.getWidthByDesignValue720(15), DPIUtil.getWidthByDesignValue720(15), 0);
                redPoint.setLayoutParams(pointParams);
            }

            RelativeLayout.LayoutParams dateParams = (RelativeLayout.LayoutParams) dateText.getLayoutParams();
            if (dateParams != null) {
                dateParams.setMargins(0, DPIUtil.getWidthByDesignValue720(18), 0, 0);
                dateText.setLayoutParams(dateParams);
            }
            dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(32));
            FontsUtil.changeTextFont(dateText, 4099);

            RelativeLayout.LayoutParams lunarParams = (RelativeLayout.LayoutParams) lunarText.getLayoutParams();
            if (lunarParams != null) {
                lunarParams.setMargins(0, 0, 0, DPIUtil.getWidthByDesignValue720(8));
                lunarText.setLayoutParams(lunarParams);
            }
            lunarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(18));
        }
    }
}
