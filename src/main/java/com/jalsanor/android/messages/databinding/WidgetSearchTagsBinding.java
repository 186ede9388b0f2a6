/*
 * Abstract data-binding class exposing one RecyclerView for the search tags layout; its
 * constructor passes the binding component, root and local field count to ViewDataBinding and
 * keeps the list in a final field.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("unused")
public abstract class WidgetSearchTagsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView tagsRecyclerView;

    public WidgetSearchTagsBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final RecyclerView tagsRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagsRecyclerView = tagsRecyclerView;
    }
}
