/*
 * Tracks pending rebinds with a single dirty bit: invalidateAll sets it and asks for a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class ListItemPersonHeadForCategoryBindingImpl extends ListItemPersonHeadForCategoryBinding {

    public long mDirtyFlags;

    public ListItemPersonHeadForCategoryBindingImpl(int localFieldCount, View root, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void invalidateAll() {
        // Synchronized so flag writes and reads on different threads agree.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so observable changes never mark this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
