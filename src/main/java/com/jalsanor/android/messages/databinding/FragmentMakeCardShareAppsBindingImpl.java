/*
 * Wires a layout of two FrameLayouts and a RecyclerView into the generated superclass and tracks
 * whether a rebind is pending. The public constructor maps three slots using sViewsWithIds. The
 * private constructor passes the FrameLayouts on, clears their binding tags, sets the dirty flag
 * to 1 and requests a rebind, and executeBindings then clears the flag.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.R;

public final class FragmentMakeCardShareAppsBindingImpl extends FragmentMakeCardShareAppsBinding {

    /**
     * Puts the RecyclerView's id in slot 2. Slots 0 and 1 are filled from the binding tags on the
     * two FrameLayouts.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.sharing_options_recycler_view, 2);
    }
    public FragmentMakeCardShareAppsBindingImpl(View view) {
        this(view, mapBindings(view, 3, null, sViewsWithIds));
    }

    private FragmentMakeCardShareAppsBindingImpl(View view, Object[] objArrMapBindings) {
        // Slot 1 goes to the superclass first and slot 0 second, following its parameter order
        // rather than slot order.
        super(null, view, (FrameLayout) objArrMapBindings[1], (FrameLayout) objArrMapBindings[0]);
        this.mDirtyFlags = -1L;
        FrameLayout rootLayout = (FrameLayout) objArrMapBindings[1];
        FrameLayout rootLayoutBottomSheet = (FrameLayout) objArrMapBindings[0];
        RecyclerView sharingOptionsRecyclerView = (RecyclerView) objArrMapBindings[2];
        rootLayout.setTag(null);
        rootLayoutBottomSheet.setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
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
}
