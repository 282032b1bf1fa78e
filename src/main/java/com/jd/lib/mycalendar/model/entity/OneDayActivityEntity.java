/*
 * Mutable public fields only; nothing ties the date string to the timestamp.
 */
package com.jd.lib.mycalendar.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一天的活动的实体数据类
 */
public class OneDayActivityEntity {
    public String date;
    public long timestamp;
    /**
     * Starts empty, so it is never null unless reassigned.
     */
    public List<ActivityItemEntity> mActivityItemEntities = new ArrayList<ActivityItemEntity>();
}
