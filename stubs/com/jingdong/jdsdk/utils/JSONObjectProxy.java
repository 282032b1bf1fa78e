/*
 * Stand-in for the shopping app's SDK: its JSON object wrapper.
 */
package com.jingdong.jdsdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A JSONObject with null-returning lookups.
 */
public class JSONObjectProxy extends JSONObject {
    /**
     * Copies all the mappings of json.
     */
    public JSONObjectProxy(JSONObject json) throws JSONException {
        super(json, namesOf(json));
    }

    private static String[] namesOf(JSONObject json) {
        List<String> names = new ArrayList<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            names.add(keys.next());
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * Returns the array at key, or null when there is none.
     */
    public JSONArrayPoxy getJSONArrayOrNull(String key) {
        JSONArray array = optJSONArray(key);
        return array == null ? null : new JSONArrayPoxy(array);
    }
}
