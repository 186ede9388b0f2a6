/*
 * Shows a full-width loading row in a list. Like the error row, it stretches across every column
 * of a staggered grid. bind makes the spinner visible and hides the error container, so the layout
 * must contain both views.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewholders;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.LoadingViewItem;

public final class LoadingViewHolder
        extends RecyclerView.ViewHolder
        implements RecycleableSceneViewHolder {

    public LoadingViewHolder(@NonNull final View itemView) {
        super(itemView);

        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
            sglp.setFullSpan(true);
        }
    }

    /**
     * The item's contents are not used, and the two views are looked up again on each bind rather
     * than cached.
     */
    public void bind(@NonNull final LoadingViewItem ignored) {
        itemView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        itemView.findViewById(R.id.error_container).setVisibility(View.GONE);
    }

    @Override
    public void recycle() {
        // right now there is not much to do here
    }
}
