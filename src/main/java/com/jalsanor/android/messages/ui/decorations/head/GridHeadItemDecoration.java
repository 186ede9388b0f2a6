/*
 * Resolves a top spacing dimension for a grid of head items and leaves every item offset to the
 * base RecyclerView.ItemDecoration.
 */
package com.jalsanor.android.messages.ui.decorations.head;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.BottomSheetAdapter;
import com.jalsanor.android.messages.utilities.JJLog;

public final class GridHeadItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The tag is built through JJLog.getNormalizedTag from the class name.
     */
    private static final String TAG = JJLog.getNormalizedTag("GridHeadItemDecoration");

    private final int topSpacing;

    /**
     * The head adapter is accepted but not kept; only topSpacing is stored.
     */
    public GridHeadItemDecoration(Resources resources, BottomSheetAdapter headAdapter) {
        this.topSpacing = resources.getDimensionPixelSize(R.dimen.grid_head_top_spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
