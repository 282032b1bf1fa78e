/*
 * Stand-in for the shopping app's SDK: one row of its list.
 */
package com.jingdong.common.listui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list row showing data: the list inflates getLayoutId(), wraps the view with
 * onCreateViewHolder and fills it with onBindViewHolder.
 */
public abstract class AListItem<D, VH extends RecyclerView.ViewHolder> {
    public D data;

    public abstract int getLayoutId();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(View view);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Context context);
}
