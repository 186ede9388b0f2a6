// Stand-in for alibaba vlayout's VirtualLayoutManager (the served 1.3.0 AAR is built on the old
// support library's RecyclerView, not AndroidX's): a vertical LinearLayoutManager that holds the
// layout helpers of the sections its adapter reports, one after another, and lays them out as one
// list.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VirtualLayoutManager extends LinearLayoutManager {

    private final List<LayoutHelper> mHelpers = new ArrayList<>();

    public VirtualLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        mHelpers.clear();
        if (helpers != null) mHelpers.addAll(helpers);
        requestLayout();
    }

    public List<LayoutHelper> getLayoutHelpers() {
        return Collections.unmodifiableList(mHelpers);
    }
}
