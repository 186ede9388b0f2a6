package com.jalsanor.android.messages.ui.adapter.delegates;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Delegates the type handling for extra content to non-recyclerview owners.
 */
public interface ExtraViewHolderDelegate {
    /**
     * Creates the holder for one extra row that carries no list data. Bind may later be called on
     * it any number of times.
     */
    RecyclerView.ViewHolder onCreateExtraViewHolder(ViewGroup parent);
    void onBindExtraViewHolder(RecyclerView.ViewHolder holder);
}
