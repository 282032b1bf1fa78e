/*
 * Stand-in for the shopping app's SDK: the load-more callback of its list.
 */
package com.jingdong.common.listui;

/**
 * Called when the list is scrolled to its end and the next page should be requested.
 */
public interface ILoadMore {
    void loadMore();
}
