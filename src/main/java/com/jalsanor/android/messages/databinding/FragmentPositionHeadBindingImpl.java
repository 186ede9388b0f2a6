/*
 * Tracks whether a rebind is pending for a layout whose views are all supplied by the caller and
 * passed unchanged to the superclass: a ConstraintLayout root plus several image, text and overlay
 * views. No mapping, tag clearing or variable binding happens here. The dirty flag starts at 0,
 * invalidateAll sets it to 1 and schedules a rebind, and executeBindings clears it.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.RatioImageView;

public final class FragmentPositionHeadBindingImpl extends FragmentPositionHeadBinding  {

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.headImageView, 1);
        sparseIntArray.put(R.id.maskImageView, 2);
        sparseIntArray.put(R.id.overlayImageView, 3);
        sparseIntArray.put(R.id.scrimView, 4);
        sparseIntArray.put(R.id.topOverlayView, 5);
        sparseIntArray.put(R.id.bottomOverlayView, 6);
        sparseIntArray.put(R.id.rulerImageView, 7);
        sparseIntArray.put(R.id.helperTextView, 8);
        sparseIntArray.put(R.id.isThisFamily, 9);
    }
    /**
     * The flags keep their default of 0, so hasPendingBindings is false right after construction,
     * unlike the bindings above that map their own views.
     */
    public FragmentPositionHeadBindingImpl(DataBindingComponent dataBindingComponent, View view, View scrimView, ConstraintLayout rootLayout, ImageView overlayImageView, TextView helperTextView, TextView isThisFamily, RatioImageView headImageView, RatioImageView maskImageView, RatioImageView rulerImageView, View bottomOverlayView, View topOverlayView) {
        super(dataBindingComponent, view, scrimView, rootLayout, overlayImageView, helperTextView, isThisFamily, headImageView, maskImageView, rulerImageView, bottomOverlayView, topOverlayView);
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

    /**
     * Takes the same instance lock as executeBindings and hasPendingBindings, so changes to the
     * flag happen one at a time.
     */
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
