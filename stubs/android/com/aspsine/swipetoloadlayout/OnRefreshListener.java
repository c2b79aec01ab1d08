// Stand-in for SwipeToLoadLayout (com.aspsine): its refresh listener.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
