/*
 * Wires a ConstraintLayout layout holding a RatioImageView, two ImageViews and two Guidelines into
 * the generated superclass, and tracks whether a rebind is pending; nothing else is bound. The
 * public constructor maps six slots. The private one passes three image views on, clears the
 * root's binding tag and sets the dirty flag to 1, and executeBindings clears it.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.RatioImageView;

public final class FragmentPersonHeadBindingImpl extends FragmentPersonHeadBinding {

    /**
     * Assigns slots 1 to 5 to the non-root ids. Slot 0 is the ConstraintLayout root, so
     * mapBindings is called with a count of 6.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.personHeadImageView, 1);
        sparseIntArray.put(R.id.personBirthdayBalloonsImageView, 2);
        sparseIntArray.put(R.id.personBirthdayHatGuideline, 3);
        sparseIntArray.put(R.id.personBirthdayHatImageView, 4);
        sparseIntArray.put(R.id.guideline2, 5);
    }
    public FragmentPersonHeadBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 6, null, sViewsWithIds));
    }

    // The views are mapped once so they can be handed to the superclass constructor
    private FragmentPersonHeadBindingImpl(View view, Object[] objArrMapBindings) {
        // Views go in the superclass's parameter order: slot 2, then slot 4, then slot 1 as the
        // RatioImageView.
        super(null, view, (ImageView) objArrMapBindings[2], (ImageView) objArrMapBindings[4], (RatioImageView) objArrMapBindings[1]);
        this.mDirtyFlags = -1L;
        Guideline guideline = (Guideline) objArrMapBindings[5];
        Guideline guideline2 = (Guideline) objArrMapBindings[3];
        ConstraintLayout constraintLayout = (ConstraintLayout) objArrMapBindings[0];
        // Clears the root's binding tag after mapping, then records this binding on view.
        constraintLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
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
