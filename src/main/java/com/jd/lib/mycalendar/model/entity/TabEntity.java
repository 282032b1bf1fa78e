/*
 * Tab id and display name, shown and matched by TabAdapter.
 */
package com.jd.lib.mycalendar.model.entity;

public class TabEntity {
    public String tagId;
    public String tagName;

    public TabEntity() {
    }

    public TabEntity(String id, String name) {
        this.tagId = id;
        this.tagName = name;
    }
}
