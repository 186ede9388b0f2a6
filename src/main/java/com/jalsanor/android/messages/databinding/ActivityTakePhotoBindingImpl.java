/*
 * Concrete take-photo binding. Its static tables describe an eleven-slot layout, with
 * app_bar_transparent included at slot 1 and nine ids at slots 2 to 10, while the views arrive
 * through the constructor. A bit mask guarded by this object's lock records pending work, and
 * invalidateAll and onFieldChange set its bits. hasPendingBindings also consults the included app
 * bar, and executeBindings clears the mask before running the app bar's bindings.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.FacesFoundView;

public final class ActivityTakePhotoBindingImpl extends ActivityTakePhotoBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks a field change and 0x2 a full invalidation. Zero means nothing is pending.
     */
    public long mDirtyFlags;
    static {
        // Eleven entries: root at 0, include at 1 and ids at 2 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The include on slot 0 is app_bar_transparent, which is placed at slot 1 and inflated
        // from that layout resource.
        sIncludes.setIncludes(0, new String[] {"app_bar_transparent"}, new int[] {1}, new int[] {R.layout.app_bar_transparent});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.controlsContainer, 3);
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.subtitle_view, 5);
        sViewsWithIds.put(R.id.ic_open_gallery, 6);
        sViewsWithIds.put(R.id.take_photo_button, 7);
        sViewsWithIds.put(R.id.switch_camera_button, 8);
        sViewsWithIds.put(R.id.facesDetectionPlaceholderView, 9);
        sViewsWithIds.put(R.id.facesFoundView, 10);
    }
    public ActivityTakePhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, View root
            , AppBarTransparentBindingImpl appBarTransparent
            , CoordinatorLayout container
            , ConstraintLayout controlsContainer
            , View facesDetectionPlaceholderView
            , FacesFoundView facesFoundView
            , FloatingActionButton icOpenGallery
            , FloatingActionButton switchCameraButton
            , FloatingActionButton takePhotoButton
            ) {
        super(bindingComponent, root
            , appBarTransparent
            , container
            , controlsContainer
            , facesDetectionPlaceholderView
            , facesFoundView
            , icOpenGallery
            , switchCameraButton
            , takePhotoButton
            );
    }

    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the whole mask with the invalidate bit, so a pending 0x1 becomes 0x2.
                mDirtyFlags = 0x2L;
        }
        // The included app bar is invalidated before requestRebind, so its own bit is already set
        // when the pass runs.
        appBarTransparent.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released. A pending bit in the app bar alone is enough to
        // return true.
        if (appBarTransparent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 with field id 0 ORs in 0x1, so a mask of 0x2 becomes 0x3. Every
                // other combination returns false.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The mask is cleared first, under the lock, so bits set while the pass runs survive
            // into the next pass.
            mDirtyFlags = 0;
        }
        // Runs the included app bar's pass directly from this one rather than scheduling it
        // separately.
        appBarTransparent.executeBindingsInternal();
    }
}
