/*
 * Abstract holder for a categories-list row that captures a single RecyclerView;
 * ListItemCategoriesListBindingImpl supplies the concrete behaviour.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

@SuppressWarnings("unchecked")
public abstract class ListItemCategoriesListBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Set once in the constructor and final, so an adapter is attached to this view, never a
     * replacement view.
     */
    public final androidx.recyclerview.widget.RecyclerView categoriesListRecyclerView;
    public ListItemCategoriesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
          androidx.recyclerview.widget.RecyclerView categoriesListRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoriesListRecyclerView = categoriesListRecyclerView;
    }
}
