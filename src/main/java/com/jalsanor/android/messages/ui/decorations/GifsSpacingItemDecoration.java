/*
 * Adds gutters to a StaggeredGridLayoutManager grid. The first and last columns get a wide margin
 * on their outer side, half the inner spacing toward their neighbour, and the inner spacing below.
 * Full-span items, items without staggered layout params and columns between the first and last
 * get no offset from here.
 */
package com.jalsanor.android.messages.ui.decorations;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalsanor.android.messages.R;

public final class GifsSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacingOut;
    public final int spacingIn;
    public final int columnsCount;

    public GifsSpacingItemDecoration(Resources resources, int columnsCount) {
        spacingOut = resources.getDimensionPixelSize(R.dimen.padding_16dp);
        spacingIn = resources.getDimensionPixelSize(R.dimen.padding_8dp);
        this.columnsCount = columnsCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            boolean isFullSpan = ((StaggeredGridLayoutManager.LayoutParams) lp).isFullSpan();
            if (!isFullSpan) {
                int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();

                // A span index of -1 means the item has no column yet, so it is left alone; with
                // two columns and spacingIn at 16 px, the columns meet with 8 + 8 = 16 px between
                // them.
                if (spanIndex != -1) {
                    if (spanIndex == 0) {
                        outRect.left = spacingOut;
                        outRect.right = spacingIn / 2;
                        outRect.bottom = spacingIn;
                    }

                    // Checked after the first-column case, so with one column this block
                    // overwrites left with spacingIn / 2.
                    if (spanIndex == columnsCount - 1) {
                        outRect.right = spacingOut;
                        outRect.left = spacingIn / 2;
                        outRect.bottom = spacingIn;
                    }
                }
            }
        }
    }
}
