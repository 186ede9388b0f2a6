/*
 * Concrete binding for the account layout, which wires the root view and an included light flat
 * app bar. The constructor maps views from the root into an indexed array, links the app bar back
 * to this binding and sets a dirty bit so the first rebind runs. A whole-object change reported
 * for the app bar sets bit 0x1 of mDirtyFlags. executeBindings clears every bit and then runs the
 * app bar's own bindings. hasPendingBindings stays true while either this binding or the app bar
 * has work left. Dirty bits are read and written only while holding this binding's lock.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class ActivityAccountBindingImpl extends ActivityAccountBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: index 0 is the root CoordinatorLayout, index 1 the included app bar and
        // index 2 the fragment container found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_light_flat"},
            new int[] {1},
            new int[] {R.layout.app_bar_light_flat});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
    }

    public ActivityAccountBindingImpl(View root) {
        // mapBindings fills an array of 3 entries using the include and id tables, and the private
        // constructor then casts entries out of it by index.
        this(root, ViewDataBinding.mapBindings(root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityAccountBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (AppBarLightFlatBindingImpl) bindings[1]
            );
        if (this.appBar != null) {
            // Linking the include to this parent means the app bar's rebind requests go through
            // this binding.
            this.appBar.mContainingBinding = this;
        }
        ((CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Bit 0x2, mapped to null below, forces the first binding pass even though nothing
                // has changed yet.
                mDirtyFlags = 0x2L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the app bar, so only its changes can dirty this binding.
                return onChangeAppBar((AppBarLightFlatBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarLightFlatBindingImpl appBar, int fieldId) {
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
        appBar.executeBindingsInternal();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
        flag mapping end*/
}
