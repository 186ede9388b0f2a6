// Stand-in for alibaba vlayout's LayoutHelper (not served by Maven Central): describes how one run
// of adapter items is laid out. This stand-in keeps the item count and the range it covers.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {

    private int mItemCount;
    private int mStart = -1;
    private int mEnd = -1;

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    public int getItemCount() {
        return mItemCount;
    }

    public void setRange(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    public boolean isInRange(int position) {
        return position >= mStart && position <= mEnd;
    }
}
