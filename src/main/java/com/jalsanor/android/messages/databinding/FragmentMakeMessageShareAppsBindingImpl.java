/*
 * Tracks whether a rebind is pending for a layout whose two FrameLayouts are supplied by the
 * caller and passed straight to the superclass. No views are mapped here, and no variables or
 * observed fields are bound.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.R;

public final class FragmentMakeMessageShareAppsBindingImpl extends FragmentMakeMessageShareAppsBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.sharing_options_recycler_view, 2);
    }
    /**
     * The dirty flags keep their default of 0, so hasPendingBindings reports false. invalidateAll
     * sets them to 1 and requests a rebind, after which executeBindings clears them again.
     */
    public FragmentMakeMessageShareAppsBindingImpl(DataBindingComponent dataBindingComponent, View view, FrameLayout rootLayout, FrameLayout rootLayoutBottomSheet) {
        super(dataBindingComponent, view, rootLayout, rootLayoutBottomSheet);
    }
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
            return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
