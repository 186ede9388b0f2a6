/*
 * Binding for the no-network widget that only tracks rebind state. The constructor forwards the
 * field count, root and component to the parent without mapping views or requesting a rebind, so
 * mDirtyFlags starts at 0. invalidateAll sets bit 0x1 and calls requestRebind. hasPendingBindings
 * is then true until executeBindings clears the flags.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class WidgetNoNetworkBindingImpl extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps error_icon and error_text to slots 1 and 2, after the root at 0.
        sViewsWithIds.put(R.id.error_icon, 1);
        sViewsWithIds.put(R.id.error_text, 2);
    }

    public long mDirtyFlags;

    public WidgetNoNetworkBindingImpl(int localFieldCount, View root,
        Object bindingComponent) {
        super(localFieldCount, root, bindingComponent);
    }

    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
