/*
 * Spaces a horizontal row of head items from a BottomSheetAdapter. Each child is forced to wrap
 * its width and fill the height, then gets full spacing on its outer edge at either end of the
 * list and half spacing toward each neighbour. AddPersonSuggestionViewItem items are left without
 * offsets.
 */
package com.jalsanor.android.messages.ui.decorations.head;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.BottomSheetAdapter;
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem;
import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem;

public final class ListHeadItemDecoration extends RecyclerView.ItemDecoration {
    public final BottomSheetAdapter headAdapter;

    public final int spacing;

    public ListHeadItemDecoration(Resources resources, BottomSheetAdapter headAdapter) {
        super();

        this.headAdapter = headAdapter;

        this.spacing = resources.getDimensionPixelSize(R.dimen.grid_head_profile_between_spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Resizes the child's layout params on every offset pass, so these sizes win over the item
        // layout's own.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

        int position = parent.getChildAdapterPosition(view);
        HeadViewItem headViewItem = null;
        // Positions outside the adapter, such as -1 for a view being removed, leave headViewItem
        // null and fall through to the spacing rules; the cast expects every list element to be a
        // HeadViewItem.
        if (position >= 0 && position < headAdapter.getItemCount()) {
            headViewItem = (HeadViewItem) headAdapter.getCurrentList().get(position);
        }

        if (headViewItem instanceof AddPersonSuggestionViewItem) return;

        int lastPosition = headAdapter.getItemCount() - 1;

        // With spacing at 24 px the first item gets 24 left and 12 right, middle items 12 and 12,
        // and the last 12 and 24, so neighbours sit 24 px apart; a lone item matches position 0
        // first and gets 24 and 12.
        if (position == 0) {
            outRect.set(spacing, 0, spacing / 2, 0);
        } else if (position == lastPosition) {
            outRect.set(spacing / 2, 0, spacing, 0);
        } else {
            outRect.set(spacing / 2, 0, spacing / 2, 0);
        }
    }
}
