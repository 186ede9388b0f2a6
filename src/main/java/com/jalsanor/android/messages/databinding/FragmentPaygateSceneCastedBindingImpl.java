/*
 * Wires a layout made of a FrameLayout root and two ImageViews into the generated superclass and
 * tracks whether a rebind is pending, with no variables or observed fields. The public constructor
 * maps three slots. The private one clears the root's binding tag, sets the dirty flag to 1 and
 * requests a rebind. executeBindings clears that flag, and invalidateAll sets it again.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class FragmentPaygateSceneCastedBindingImpl extends FragmentPaygateSceneCastedBinding {

    /**
     * Sends the two thumb view ids to slots 1 and 2. Slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    @Override
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
            return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.thumb_view_1, 1);
        sparseIntArray.put(R.id.thumb_view_2, 2);
    }
    public FragmentPaygateSceneCastedBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 3, null, sViewsWithIds));
    }

    // The views are mapped once so they can be handed to the superclass constructor
    private FragmentPaygateSceneCastedBindingImpl(View view, Object[] objArrMapBindings) {
        super(null, view, (ImageView) objArrMapBindings[1], (ImageView) objArrMapBindings[2]);
        this.mDirtyFlags = -1L;
        // Slot 0 is found through its binding tag, and that tag is cleared once mapping is done.
        FrameLayout rootLayout = (FrameLayout) objArrMapBindings[0];
        rootLayout.setTag(null);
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
}
