/*
 * Stand-in for the shopping app's SDK: the footer of its lists.
 */
package com.jingdong.common.listui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A list footer that shows its status as text. It starts as LOADING; a click while it shows
 * ERROR calls the retry listener.
 */
public class LoadMoreView extends TextView implements View.OnClickListener {
    private ReqStatus status;
    private View.OnClickListener retry;

    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(0xFF999999);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setOnClickListener(this);
        setStatus(ReqStatus.LOADING);
    }

    public void setStatus(ReqStatus status) {
        this.status = status;
        switch (status) {
            case LOADING:
                setText("加载中…");
                break;
            case NOMORE:
                setText("没有更多了");
                break;
            case DATA_EMPTY:
                setText("暂无数据");
                break;
            default:
                setText("加载失败，点击重试");
                break;
        }
    }

    public ReqStatus getStatus() {
        return status;
    }

    public void setRetry(View.OnClickListener retry) {
        this.retry = retry;
    }

    @Override
    public void onClick(View v) {
        if (status == ReqStatus.ERROR && retry != null) {
            retry.onClick(v);
        }
    }
}
