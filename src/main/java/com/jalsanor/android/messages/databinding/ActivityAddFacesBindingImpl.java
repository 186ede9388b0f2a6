/*
 * Concrete binding for the add-faces layout. The constructor maps five slots from the root and
 * keeps the included transparent app bar in mboundView0 rather than a public field. It then links
 * that app bar back to this binding and sets bit 0x1 so a first pass runs. onFieldChange ignores
 * every report, so observed fields never dirty this binding. executeBindings clears the flags and
 * runs the app bar's bindings. hasPendingBindings checks this binding's own flags before asking
 * the app bar.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.FacesFoundView;

public final class ActivityAddFacesBindingImpl extends ActivityAddFacesBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 root coordinator, 1 included app bar, 2 fragment container, 3 placeholder
        // view and 4 faces-found view.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_transparent"},
            new int[] {1},
            new int[] {R.layout.app_bar_transparent});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.facesDetectionPlaceholderView, 3);
        sViewsWithIds.put(R.id.facesFoundView, 4);
    }
    public final AppBarTransparentBindingImpl mboundView0;

    public ActivityAddFacesBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAddFacesBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (CoordinatorLayout) bindings[0]
            , (View) bindings[3]
            , (FacesFoundView) bindings[4]
            );
        this.coordinatorLayout.setTag(null);
        // The include table puts the app bar at slot 1, which is why it is read from that index.
        this.mboundView0 = (AppBarTransparentBindingImpl) bindings[1];
        if (this.mboundView0 != null) {
            this.mboundView0.mContainingBinding = this;
        }
        setRootTag(root);
        synchronized(this) {
                // The only flag here is bit 0x1, mapped to null below, so setting it is what
                // requests the initial binding pass.
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no local field is observed, so no reported change marks this binding
        // dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        mboundView0.executeBindingsInternal();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
