/*
 * Plain gift holder filled from two JSON objects: picture, title, description and identifier from
 * one, link text and URL from the other.
 */
package com.jd.lib.mycalendar.model.entity;

import org.json.JSONObject;

public class GiftEntity {
    public String picUrl;
    public String title;
    public String description;
    public int identifier;
    public String desc;
    public String linkUrl;

    public GiftEntity() {
    }

    /**
     * Returns null, leaving fields untouched, when either object is null; otherwise fills and
     * returns this instance, with missing strings becoming empty and a missing identifier 0.
     */
    public GiftEntity parse(JSONObject json, JSONObject linkJson) {
        if (json == null || linkJson == null) {
            return null;
        }

        this.picUrl = json.optString("picUrl", "");
        this.title = json.optString("title", "");
        this.description = json.optString("description", "");
        this.identifier = json.optInt("identifier");

        this.desc = linkJson.optString("desc", "");
        this.linkUrl = linkJson.optString("linkUrl", "");

        return this;
    }
}
