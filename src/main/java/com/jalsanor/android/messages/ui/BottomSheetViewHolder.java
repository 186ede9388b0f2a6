/*
 * Holds a list row's data binding, handing the binding's root view to ViewHolder so each row keeps
 * its bound views.
 */
package com.jalsanor.android.messages.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.databinding.ListItemBottomSheetBindingImpl;

public final class BottomSheetViewHolder extends RecyclerView.ViewHolder {
    public final ListItemBottomSheetBindingImpl binding;


    public BottomSheetViewHolder(ListItemBottomSheetBindingImpl binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
