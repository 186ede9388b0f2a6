/*
 * A row holder with no views to look up or bind; its recycle step does nothing, so it only wraps
 * the inflated row view.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder
        extends RecyclerView.ViewHolder
        implements RecycleableSceneViewHolder {

    public EmptyViewHolder(@NonNull final View itemView) {
        super(itemView);
    }

    @Override
    public void recycle() {
        // right now there is not much to do here
    }
}
