/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here
 * serves. Written from the app's callers: only the members they use.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();
}
