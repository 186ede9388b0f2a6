/*
 * Binds a confirmation screen made of an image, a title, a container, a video scene view and an
 * anchor view, all passed in by the caller already found. A five-entry id table gives each child a
 * slot from 1 to 5. One lock-guarded flag word tracks whether a rebind is pending until
 * executeBindings clears it.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

public final class FragmentUpsellConfirmationPersonBindingImpl extends FragmentUpsellConfirmationPersonBinding {

    /**
     * For example R.id.sceneView sits at slot 3 and R.id.confirmationTitle at slot 4.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
            sparseIntArray.put(R.id.confirmationImageView, 1);
            sparseIntArray.put(R.id.titleImageAnchor, 2);
            sparseIntArray.put(R.id.sceneView, 3);
            sparseIntArray.put(R.id.confirmationTitle, 4);
            sparseIntArray.put(R.id.confirmationHint, 5);
        sViewsWithIds = sparseIntArray;
    }

    public FragmentUpsellConfirmationPersonBindingImpl(DataBindingComponent bindingComponent, View root, ImageView confirmationImageView, TextView confirmationTitle, ConstraintLayout controlsContainer, VideoSceneView sceneView, View titleImageAnchor) {
        super(bindingComponent, root, confirmationImageView, confirmationTitle, controlsContainer, sceneView, titleImageAnchor);
    }

    /**
     * Non-zero means a rebind is due: invalidateAll writes 1 and executeBindings writes 0.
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
