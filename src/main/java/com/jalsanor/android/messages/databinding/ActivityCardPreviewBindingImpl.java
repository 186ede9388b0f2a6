/*
 * Concrete binding for the card preview layout. The constructor maps ten slots, passes them to the
 * base class by index, links the included light app bar back to this binding and sets bit 0x2 so
 * the first rebind runs. A change reported for the app bar, local field 0 with field id 0, sets
 * bit 0x1. executeBindings clears every flag and then runs the app bar's bindings.
 * hasPendingBindings checks this binding's own flags first and then asks the app bar.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.VideoPlayerView;

public final class ActivityCardPreviewBindingImpl extends ActivityCardPreviewBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot order: 0 root coordinator, 1 app bar, 2 container, 3 video container, 4 video
        // player, 5 member label, 6 exclusive image, 7 exclusive label, 8 cast count and 9 make
        // button. The casts in the constructor depend on this order.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_light"},
            new int[] {1},
            new int[] {R.layout.app_bar_light});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.videoPlayerContainer, 3);
        sViewsWithIds.put(R.id.videoPlayerView, 4);
        sViewsWithIds.put(R.id.member_label, 5);
        sViewsWithIds.put(R.id.member_exclusive_image, 6);
        sViewsWithIds.put(R.id.exclusive_label, 7);
        sViewsWithIds.put(R.id.castCountView, 8);
        sViewsWithIds.put(R.id.makeButton, 9);
    }

    public ActivityCardPreviewBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCardPreviewBindingImpl(View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example,
        // castCountView takes slot 8 while the container that follows it takes slot 2.
        super(null, root
            , (AppBarLightBindingImpl) bindings[1]
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[2]
            , (CoordinatorLayout) bindings[0]
            , (TextView) bindings[7]
            , (Button) bindings[9]
            , (ImageView) bindings[6]
            , (TextView) bindings[5]
            , (FrameLayout) bindings[3]
            , (VideoPlayerView) bindings[4]
            );
        if (this.appBarLight != null) {
            this.appBarLight.mContainingBinding = this;
        }
        // mapBindings found the root through its tag, and clearing it leaves the tag free once
        // mapping is done.
        this.coordinatorLayout.setTag(null);
        // Storing this binding on the root lets data binding utilities look the binding up from
        // the view later.
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        appBarLight.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarLight.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLight((AppBarLightBindingImpl) object, fieldId);
        }
        return false;
    }
    /**
     * If this runs before the first pass, flags go from 0x2 to 0x2 | 0x1 = 0x3, and returning true
     * tells the caller the change was taken.
     */
    private boolean onChangeAppBarLight(AppBarLightBindingImpl appBarLight, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs last so the app bar binds after this binding's own flags are cleared.
        appBarLight.executeBindingsInternal();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarLight
        flag 1 (0x2L): null
        flag mapping end*/
}
