/*
 * Stand-in for the shopping app's SDK: a jump target inside the app.
 */
package com.jingdong.common.entity;

/**
 * Where a click leads: des names the kind of target ("m" is a web page), params is a JSON object
 * text with its details (e.g. {"url":"https://..."}), srv is tracking data.
 */
public class JumpEntity {
    public String des;
    public String params;
    public String srv;
}
