package com.jd.lib.mycalendar.view.calendar.adapter;

/**
 * Single-method callback, so a lambda can implement it.
 */
public interface DateChangeListener {

    /**
     * 通知外部当前日期变更了
     *
     * @param time 当前日期（毫秒数）
     */
    void onTimeChanged(long time);

}
