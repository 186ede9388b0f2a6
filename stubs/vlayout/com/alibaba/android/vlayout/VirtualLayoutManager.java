// Stand-in for alibaba vlayout's VirtualLayoutManager (not served by Maven Central): a vertical
// LinearLayoutManager that holds the layout helpers of the sections an adapter reports, each
// covering the next run of item positions.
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
        if (helpers != null) {
            int start = 0;
            for (LayoutHelper helper : helpers) {
                helper.setRange(start, start + helper.getItemCount() - 1);
                start += helper.getItemCount();
                mHelpers.add(helper);
            }
        }
        requestLayout();
    }

    public List<LayoutHelper> getLayoutHelpers() {
        return Collections.unmodifiableList(mHelpers);
    }

    /** The helper whose range holds position, or null. */
    public LayoutHelper findLayoutHelperByPosition(int position) {
        for (LayoutHelper helper : mHelpers) {
            if (helper.isInRange(position)) return helper;
        }
        return null;
    }
}
