/*
 * Attaches a typed holder to an already inflated search-categories fragment view and exposes its
 * one RecyclerView, delegating to ViewDataBinding.bind with this layout's resource id.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

@SuppressWarnings("unchecked")
public abstract class FragmentSearchCategoriesBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public FragmentSearchCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
          androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static FragmentSearchCategoriesBinding bind(View view) {
        // Supplies the default component so callers need only the view.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSearchCategoriesBinding bind(View view, Object component) {
        // The cast holds only if the binding built for fragment_search_categories is this type; a
        // view from another layout would fail here with ClassCastException.
        return (FragmentSearchCategoriesBinding)bind(component, view, com.jalsanor.android.messages.fbmessenger.R.layout.fragment_search_categories);
    }
}
