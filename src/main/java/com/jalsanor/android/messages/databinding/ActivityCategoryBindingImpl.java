/*
 * Concrete binding for the category layout. The constructor maps four slots, passes the app bar,
 * coordinator and fragment container to the base class, and links the app bar back to this
 * binding. It then sets bit 0x2 so a first pass runs. A whole-object change reported for the app
 * bar sets bit 0x1. executeBindings clears every bit and then runs the app bar's bindings.
 * hasPendingBindings is true while this binding's flags are nonzero or the app bar has pending
 * work.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class ActivityCategoryBindingImpl extends ActivityCategoryBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 root coordinator, 1 included app bar, 2 fragment container and 3 the
        // current_head view. Slot 3 is found by id but gets no field.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_light"},
            new int[] {1},
            new int[] {R.layout.app_bar_light});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.current_head, 3);
    }

    public ActivityCategoryBindingImpl(View root) {
        // mapBindings fills 4 entries, and the private constructor takes the app bar, root and
        // fragment container from indices 1, 0 and 2.
        this(root, ViewDataBinding.mapBindings(root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCategoryBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (AppBarLightBindingImpl) bindings[1]
            , (CoordinatorLayout) bindings[0]
            , (FrameLayout) bindings[2]
            );
        if (this.appBarLight != null) {
            // Linking the include to this parent means the app bar's rebind requests go through
            // this binding.
            this.appBarLight.mContainingBinding = this;
        }
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Bit 0x2, mapped to null below, requests the initial pass.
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
        appBarLight.executeBindingsInternal();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarLight
        flag 1 (0x2L): null
        flag mapping end*/
}
