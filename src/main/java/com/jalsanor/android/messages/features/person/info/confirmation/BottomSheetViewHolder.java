/*
 * Wraps an inflated bottom-sheet list item for a RecyclerView: the binding's root becomes the item
 * view, and the binding stays reachable for the adapter.
 */
package com.jalsanor.android.messages.features.person.info.confirmation;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.databinding.ListItemBottomSheetBinding;

public final class BottomSheetViewHolder extends RecyclerView.ViewHolder {
    public final ListItemBottomSheetBinding binding;

    public BottomSheetViewHolder(ListItemBottomSheetBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
