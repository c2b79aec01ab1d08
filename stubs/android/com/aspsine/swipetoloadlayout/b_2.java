// Stand-in for SwipeToLoadLayout (com.aspsine): its load-more listener, under the name the app uses.
package com.aspsine.swipetoloadlayout;

public interface b_2 {
    void c_();
}
