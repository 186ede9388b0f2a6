/*
 * Concrete binding for the search tags layout with no variables or observed fields, where a single
 * bit in mDirtyFlags marks a pending rebind. invalidateAll sets the bit and requests a rebind,
 * hasPendingBindings reports it, and executeBindings only clears it, so no view is updated.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("unused")
public class WidgetSearchTagsBindingImpl extends WidgetSearchTagsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1, all bits set, so a rebind counts as pending even before invalidateAll narrows
     * it to 1.
     */
    public long mDirtyFlags = -1L;

    public WidgetSearchTagsBindingImpl(
            final DataBindingComponent bindingComponent,
            final View root
    ) {
        // mapBindings collects one bound view with no includes or id table; the next constructor
        // casts slot 0 to the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public WidgetSearchTagsBindingImpl(
            final DataBindingComponent bindingComponent,
            final View root,
            final Object[] bindings
    ) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[0]);
        tagsRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
