// Stand-in for ConvenientBanner (com.bigkoo): its item-click listener.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
