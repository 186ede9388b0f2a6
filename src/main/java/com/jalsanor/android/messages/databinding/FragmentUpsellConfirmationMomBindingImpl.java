/*
 * Binds a confirmation screen with an image, a title anchor, a video scene view, two flower
 * images, and title and hint text under a root ConstraintLayout. The public constructor walks the
 * layout with mapBindings into an eight-slot array. The private constructor casts each slot for
 * the base class, clears the root tag and registers itself on the root before invalidating.
 * Rebinds are tracked with one lock-guarded flag word that executeBindings simply clears.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

public final class FragmentUpsellConfirmationMomBindingImpl extends FragmentUpsellConfirmationMomBinding {

    /**
     * R.id.confirmationHint maps to slot 7, so bindings[7] below is the hint TextView;
     * R.id.sceneView maps to slot 3, the VideoSceneView.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
            sparseIntArray.put(R.id.confirmationImageView, 1);
            sparseIntArray.put(R.id.titleImageAnchor, 2);
            sparseIntArray.put(R.id.sceneView, 3);
            sparseIntArray.put(R.id.momLeftFlowerImageView, 4);
            sparseIntArray.put(R.id.momRightFlowerImageView, 5);
            sparseIntArray.put(R.id.confirmationTitle, 6);
            sparseIntArray.put(R.id.confirmationHint, 7);
        sViewsWithIds = sparseIntArray;
    }

    public long mDirtyFlags;

    public FragmentUpsellConfirmationMomBindingImpl(View root) {
        // Initialize mapped bindings
        this(root, ViewDataBinding.mapBindings(root, 8, null, sViewsWithIds));
    }

    private FragmentUpsellConfirmationMomBindingImpl(View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout; if any slot holds a view of another type, the cast
        // throws during construction.
        super(null, root, 0, (TextView) bindings[7], (ImageView) bindings[1], (TextView) bindings[6],
            (ConstraintLayout) bindings[0], (ImageView) bindings[4], (ImageView) bindings[5],
            (VideoSceneView) bindings[3], (View) bindings[2]);
        final TextView confirmationHint = (TextView) bindings[7];
        final ImageView confirmationImageView = (ImageView) bindings[1];
        final TextView confirmationTitle = (TextView) bindings[6];
        final ConstraintLayout controlsContainer = (ConstraintLayout) bindings[0];
        final ImageView momLeftFlowerImageView = (ImageView) bindings[4];
        final ImageView momRightFlowerImageView = (ImageView) bindings[5];
        final VideoSceneView sceneView = (VideoSceneView) bindings[3];
        final View titleImageAnchor = (View) bindings[2];

        // initialize
        mDirtyFlags = 0xffffffffffffffffL;
        controlsContainer.setTag(null);
        setRootTag(root);
        // Must follow the tag and root setup; it narrows the all-ones flags to 1 and schedules the
        // first rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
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
