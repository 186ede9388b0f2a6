/*
 * Spaces the items of a RecyclerView according to a variant code. Variant 0 splits a gap from the
 * 16dp resource vertically, variant 1 splits a gap from the 20dp resource horizontally, and any
 * other value splits a horizontal gap (the 4dp resource for 2, the 16dp resource otherwise). The
 * constructor resolves the pixel spacing once, and getItemOffsets gives each item half of it on
 * its sides.
 */
package com.jalsanor.android.messages.ui.decorations;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.R;

public final class EcardsItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int variant;

    /**
     * Only values 1 and 2 pick their own dimension; 0 and every unknown value fall to the 16dp
     * resource.
     */
    public EcardsItemDecoration(Resources resources, int variant) {
        this.variant = variant;
        switch (variant) {
            case 1:
                spacing = resources.getDimensionPixelSize(R.dimen.padding_20dp);
                break;
            case 2:
                spacing = resources.getDimensionPixelSize(R.dimen.padding_4dp);
                break;
            default:
                spacing = resources.getDimensionPixelSize(R.dimen.padding_16dp);
                break;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position 0 gets only the trailing half, so the first item sits flush at its
        // leading edge while each later item gets half on both sides; with spacing at 40 px,
        // neighbours end up 20 + 20 = 40 px apart.
        switch (variant) {
            case 0: // VERTICAL
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.bottom = spacing / 2;
                } else {
                    outRect.top = outRect.bottom = spacing / 2;
                }
                break;
            case 1: // HORIZONTAL
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.right = spacing / 2;
                } else {
                    outRect.left = outRect.right = spacing / 2;
                }
                break;
            default: // HORIZONTAL
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.right = spacing / 2;
                } else {
                    outRect.left = outRect.right = spacing / 2;
                }
                break;
        }
    }
}
