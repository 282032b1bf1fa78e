/*
 * Data for a festival on a given date, with description, image and jump target.
 */
package com.jd.lib.mycalendar.model.entity;

import com.jingdong.common.entity.JumpEntity;

public class TodayFestivalEntity {
    public long date;
    public String name;
    public String desc;
    public String img;
    public JumpEntity jump;
}
