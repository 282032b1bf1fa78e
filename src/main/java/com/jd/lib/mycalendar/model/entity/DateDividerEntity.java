/*
 * Date divider data holding two date strings and a timestamp.
 */
package com.jd.lib.mycalendar.model.entity;

public class DateDividerEntity {
    public String date;
    public String chinaDate;
    public long timestamp;
}
