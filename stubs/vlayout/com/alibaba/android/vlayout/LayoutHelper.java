// Stand-in for alibaba vlayout's LayoutHelper (the served 1.3.0 AAR is built on the old support
// library's RecyclerView, not AndroidX's): describes one run of adapter items by its item count.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {

    private int mItemCount;

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    public int getItemCount() {
        return mItemCount;
    }
}
