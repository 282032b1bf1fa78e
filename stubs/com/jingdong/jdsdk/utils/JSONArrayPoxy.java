/*
 * Stand-in for the shopping app's SDK: its JSON array wrapper.
 */
package com.jingdong.jdsdk.utils;

import org.json.JSONArray;

/**
 * A JSONArray copied from another one.
 */
public class JSONArrayPoxy extends JSONArray {
    public JSONArrayPoxy(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            put(array.opt(i));
        }
    }
}
