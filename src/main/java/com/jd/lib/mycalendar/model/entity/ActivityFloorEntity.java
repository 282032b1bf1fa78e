/*
 * Holds activity items split into today, first-week and second-week lists, each starting empty
 * rather than null.
 */
package com.jd.lib.mycalendar.model.entity;

import java.util.ArrayList;
import java.util.List;

public class ActivityFloorEntity {
    public List<ActivityItemEntity> todayActivityList = new ArrayList<>();
    public List<ActivityItemEntity> firstWeekActivityList = new ArrayList<>();
    public List<ActivityItemEntity> secondWeekActivityList = new ArrayList<>();
}
