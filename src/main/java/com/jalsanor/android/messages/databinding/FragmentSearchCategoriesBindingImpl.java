/*
 * Binds a search-categories screen holding a single recycler view. One lock-guarded flag word
 * records whether a rebind is pending, and executeBindings only clears it; setVariable and
 * onFieldChange accept nothing.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentSearchCategoriesBindingImpl extends FragmentSearchCategoriesBinding {

    public FragmentSearchCategoriesBindingImpl(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, 0, recyclerView);
    }

    /**
     * invalidateAll sets this to 1 and executeBindings resets it to 0; hasPendingBindings reports
     * true while it is non-zero.
     */
    public long mDirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
