/*
 * Data-binding holder for a person-head layout variant that captures no child views; its
 * constructor only forwards to ViewDataBinding.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

@SuppressWarnings("unchecked")
public abstract class ListItemPersonHeadForCategoryBinding extends androidx.databinding.ViewDataBinding {

    public ListItemPersonHeadForCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
