/*
 * Birthday data with two timestamps, a gift flag, a title and a jump target.
 */
package com.jd.lib.mycalendar.model.entity;

import com.jingdong.common.entity.JumpEntity;

public class BirthdayEntity {
    public JumpEntity jump;
    public long birthTimeStamp;
    public long nowTimeStamp;
    public int hasGift;
    public String title;
}
