/*
 * Concrete binding for the prepay-wall layout, which has no observed fields and no includes. Its
 * dirty mask therefore holds a single bit, set by invalidateAll and cleared by executeBindings.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.R;

public final class ActivityPrepayWallBindingImpl extends ActivityPrepayWallBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps eight id'd views to slots 1 to 8; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.previewImage, 2);
        sViewsWithIds.put(R.id.titleTextView, 3);
        sViewsWithIds.put(R.id.launchButtonsContainer, 4);
        sViewsWithIds.put(R.id.googlePlusButton, 5);
        sViewsWithIds.put(R.id.facebookButton, 6);
        sViewsWithIds.put(R.id.emailButton, 7);
        sViewsWithIds.put(R.id.signInButton, 8);
    }

    public ActivityPrepayWallBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout container) {
        super(bindingComponent, root, container);
    }

    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; no other code here sets a bit.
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
        // With a local field count of 0 nothing is observed, so every change report is ignored.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the mask is all a pass does, since no view here takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
