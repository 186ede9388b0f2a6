/*
 * Holds final references for a category details row: a RecyclerView for the category's items, a
 * name TextView and a see-all Button, all stored once by the constructor.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

@SuppressWarnings("unchecked")
public abstract class ListItemCategoryDetailsBinding extends androidx.databinding.ViewDataBinding {

    /**
     * A RecyclerView nested inside a list row, so it needs its own adapter and layout manager.
     */
    public final androidx.recyclerview.widget.RecyclerView categoryItemsRecyclerView;
    public final android.widget.TextView categoryNameTextView;
    public final android.widget.Button categorySeeAllButton;
    public ListItemCategoryDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
          androidx.recyclerview.widget.RecyclerView categoryItemsRecyclerView, android.widget.TextView categoryNameTextView,
          android.widget.Button categorySeeAllButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryItemsRecyclerView = categoryItemsRecyclerView;
        this.categoryNameTextView = categoryNameTextView;
        this.categorySeeAllButton = categorySeeAllButton;
    }
}
