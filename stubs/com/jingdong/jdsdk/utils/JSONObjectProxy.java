/*
 * Stand-in for the shopping app's SDK: its JSON object wrapper.
 */
package com.jingdong.jdsdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSONObject with null-returning lookups.
 */
public class JSONObjectProxy extends JSONObject {

    /**
     * Returns the array at key, or null when there is none.
     */
    public JSONArrayPoxy getJSONArrayOrNull(String key) {
        JSONArray array = optJSONArray(key);
        return array == null ? null : new JSONArrayPoxy(array);
    }
}
