/*
 * Stand-in for the shopping app's SDK: the status of a list request.
 */
package com.jingdong.common.listui;

/**
 * LOADING: a request is running; NOMORE: the last page is shown; DATA_EMPTY: the request gave
 * no data; ERROR: the request failed.
 */
public enum ReqStatus {
    LOADING,
    NOMORE,
    DATA_EMPTY,
    ERROR
}
