// Stand-in for SwipeToLoadLayout (com.aspsine): its load-more listener.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
