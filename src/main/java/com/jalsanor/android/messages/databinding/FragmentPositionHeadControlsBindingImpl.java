/*
 * Tracks whether a rebind is pending for a layout whose two FloatingActionButtons, labels,
 * RecyclerView and container are handed in by the caller and passed unchanged to the superclass.
 * Nothing is mapped or bound here. invalidateAll sets the dirty flag to 1 and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalsanor.android.messages.R;

public final class FragmentPositionHeadControlsBindingImpl extends FragmentPositionHeadControlsBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.currentFaceNumberLabel, 1);
        sparseIntArray.put(R.id.makeYourOwnLabel, 2);
        sparseIntArray.put(R.id.topLabelsBarrier, 3);
        sparseIntArray.put(R.id.masksRecyclerView, 4);
        sparseIntArray.put(R.id.controlsContainerButtonSpace, 5);
        sparseIntArray.put(R.id.skipButton, 6);
        sparseIntArray.put(R.id.skipLabel, 7);
        sparseIntArray.put(R.id.applyButton, 8);
        sparseIntArray.put(R.id.saveLabel, 9);
    }
    /**
     * The flags stay at their default of 0, so no rebind is pending until invalidateAll is called.
     */
    public FragmentPositionHeadControlsBindingImpl(DataBindingComponent dataBindingComponent, View view, FloatingActionButton skipButton, ConstraintLayout controlsContainer, TextView currentFaceNumberLabel, TextView makeYourOwnLabel, RecyclerView masksRecyclerView, TextView skipLabel, FloatingActionButton applyButton, TextView saveLabel) {
        super(dataBindingComponent, view, skipButton, controlsContainer, currentFaceNumberLabel, makeYourOwnLabel, masksRecyclerView, skipLabel, applyButton, saveLabel);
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
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }

    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
