/*
 * Pads only the outer edges of a staggered grid: the first column gets spacing on its left and the
 * last column gets it on its right, while inner column edges get none.
 */
package com.jalsanor.android.messages.ui.decorations;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class SideSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int columnsCount;

    /**
     * spacing goes straight into the offset rect as pixels, with no resource lookup.
     */
    public SideSpacingItemDecoration(int spacing, int columnsCount) {
        super();
        this.spacing = spacing;
        this.columnsCount = columnsCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            boolean isFullSpan = ((StaggeredGridLayoutManager.LayoutParams) lp).isFullSpan();
            if (!isFullSpan) {
                int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
                // Full-span items and unassigned spans (-1) get no offset; with one column both
                // checks match, so that item gets spacing on both sides.
                if (spanIndex != -1) {
                    if (spanIndex == 0) {
                        outRect.left = spacing;
                    }

                    if (spanIndex == columnsCount - 1) {
                        outRect.right = spacing;
                    }
                }
            }
        }
    }
}
