/*
 * Builds an inventory record from a JSON proxy object, copying its text fields and up to three
 * image URLs taken from a summary array.
 */
package com.jd.lib.mycalendar.model.entity;

import com.jingdong.jdsdk.utils.JSONArrayPoxy;
import com.jingdong.jdsdk.utils.JSONObjectProxy;

import org.json.JSONException;

public class InventoryEntity {
    public String desc;
    public String id;
    public String mainTitle;
    public String imgUrl1 = "";
    public String imgUrl2 = "";
    public String imgUrl3 = "";

    public InventoryEntity parse(JSONObjectProxy json) {
        if (json == null) {
            return null;
        }

        this.desc = json.optString("desc", "");
        this.id = json.optString("id", "");
        this.mainTitle = json.optString("mainTitle", "");

        // When summaryList yields null, the record is still returned, with all three image URLs
        // left empty.
        JSONArrayPoxy jsonArray = json.getJSONArrayOrNull("summaryList");
        if (jsonArray == null) {
            return this;
        }

        try {
            // Only the first three entries are kept; a five-element array fills imgUrl1 to imgUrl3
            // and ignores the other two.
            for (int index = 0; index < jsonArray.length(); index++) {
                switch (index) {
                    case 0:
                        imgUrl1 = jsonArray.getString(index);
                        break;
                    case 1:
                        imgUrl2 = jsonArray.getString(index);
                        break;
                    case 2:
                        imgUrl3 = jsonArray.getString(index);
                        break;
                }
            }
        } catch (JSONException e) {
            // A read error discards the whole record, though fields already set on this instance
            // keep their values.
            return null;
        }

        return this;
    }
}
