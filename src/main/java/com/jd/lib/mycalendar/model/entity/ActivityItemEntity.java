/*
 * Activity item data, with a helper that turns its jump target into a JSON string for a reminder.
 */
package com.jd.lib.mycalendar.model.entity;

import com.jingdong.common.entity.JumpEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityItemEntity {
    public String id;
    public String title;
    public String img;
    public String pos;
    public String description;
    public long startTime;
    public List<String> benefit = new ArrayList<>();
    public JumpEntity jump;

    /**
     * Returns an empty string when jump is null. Otherwise des, params and srv are written; a
     * failing put is ignored, so the string holds whatever was set before the failure.
     */
    public String getJumpJsonString() {
        String jumpString = "";
        if (jump != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("des", jump.des);
                jsonObject.put("params", jump.params);
                jsonObject.put("srv", jump.srv);
            } catch (Exception e) {
            }
            jumpString = jsonObject.toString();
        }
        return jumpString;
    }
}
