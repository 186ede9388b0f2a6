/*
 * Concrete binding for the profile screen. It includes a transparent app bar instead of the flat
 * one and keeps a dirty mask where 0x1 means the app bar changed and 0x2 means a full invalidate.
 * Every public step follows the same order: take the lock, update the flags, then forward to the
 * app bar binding.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.BR;
import com.jalsanor.android.messages.R;

public final class ActivityProfileBindingImpl extends ActivityProfileBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include named app_bar_transparent sits in the root, slot 0, and its binding fills
        // slot 1.
        sIncludes.setIncludes(0, new String[] {"app_bar_transparent"},
                new int[] {1}, new int[] {R.layout.app_bar_transparent});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.scrollable_container, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
    }

    public ActivityProfileBindingImpl(DataBindingComponent bindingComponent, View root, AppBarTransparentBindingImpl appBarTransparent, CoordinatorLayout container) {
        super(bindingComponent, root, appBarTransparent, container);
    }

    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        appBarTransparent.invalidateAll();
        // Called after the child is invalidated, so one scheduled pass covers both bindings.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true if either the mask or the app bar has work; both at 0 gives false.
        if (appBarTransparent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarTransparent((com.jalsanor.android.messages.databinding.AppBarTransparentBindingImpl) object, fieldId);
        }
        return false;
    }
    /**
     * The parameter is not consulted; only fieldId decides the result.
     */
    private boolean onChangeAppBarTransparent(com.jalsanor.android.messages.databinding.AppBarTransparentBindingImpl AppBarTransparent, int fieldId) {
        if (fieldId == BR._all) {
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
            // Reset before the child runs, so a change reported after this point sets a bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        appBarTransparent.executeBindingsInternal();
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): appBarTransparent
        flag 1 (0x2L): null
    flag mapping end*/
}
