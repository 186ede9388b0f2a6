/*
 * Wraps one inflated category row. The binding's root becomes the holder's itemView, and the
 * binding and the shared click subject stay public so the adapter can set the view item and click
 * listener on every bind.
 */
package com.jalsanor.android.messages.ui.adapters.categories.viewholders;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.databinding.ListItemCategoryBindingImpl;
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.subjects.PublishSubject;

/**
 * Holds the row binding and the shared click subject. CategoriesListAdapter publishes
 * category clicks through this holder's clickSubject.
 */
public final class CategoriesListItemViewHolder extends RecyclerView.ViewHolder {

    public final ListItemCategoryBindingImpl itemBinding;
    public final PublishSubject<ContentClickEvent> clickSubject;

    public CategoriesListItemViewHolder(final ListItemCategoryBindingImpl itemBinding,
                                        final PublishSubject<ContentClickEvent> clickSubject) {
        // RecyclerView tracks rows by this root view, so the binding and the itemView always refer
        // to the same row.
        super(itemBinding.getRoot());
        JJLog.getNormalizedTag("CategoriesListItemViewHolder");

        this.itemBinding = itemBinding;
        // Same subject instance the adapter was given, not a per-row copy.
        this.clickSubject = clickSubject;
    }
}
