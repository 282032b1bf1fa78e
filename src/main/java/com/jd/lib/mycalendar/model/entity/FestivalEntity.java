/*
 * Festival data that FestivalCache keys by date, with images and an activity flag.
 */
package com.jd.lib.mycalendar.model.entity;

public class FestivalEntity {
    public String festival;
    public long date;
    public String bgImg;
    public String img;
    public String isActivity;
}
