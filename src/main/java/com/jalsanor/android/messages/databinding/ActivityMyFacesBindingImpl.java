/*
 * Builds the faces-screen binding from an inflated tree and keeps it in step with the included
 * light flat app bar. mapBindings fills a 5-slot array from the static tables. The private
 * constructor passes the root, app bar and scroll view to the base class, links the app bar to
 * this binding and schedules a first full rebind. App bar changes set bit 0, hasPendingBindings
 * checks both bindings, and executeBindings clears the flags and runs the app bar's pass.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class ActivityMyFacesBindingImpl extends ActivityMyFacesBinding {

    /**
     * The 5 slots hold the root in 0, the app bar in 1, then scrollView, scrollable_container and
     * fragment_container in 2 to 4.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_light_flat"},
            new int[] {1},
            new int[] {R.layout.app_bar_light_flat});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.scrollable_container, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
    }

    public ActivityMyFacesBindingImpl(@NonNull View root) {
        this(root, ViewDataBinding.mapBindings(root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMyFacesBindingImpl(View root, Object[] bindings) {
        // Only slots 0 to 2 reach the base fields: the root container, the app bar and the scroll
        // view.
        super(null, root
            , (com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            );
        if (this.appBarLightFlat != null) {
            // Routes the app bar's rebind requests through this binding so both rebind in one
            // pass.
            this.appBarLightFlat.mContainingBinding = this;
        }
        this.container.setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Bit 1 requests a full rebind. It is written under the lock that the flag readers
                // also take.
                mDirtyFlags = 0x2L;
        }
        // The app bar is fully invalidated too, and the rebind is requested only after both
        // bindings are marked.
        this.appBarLightFlat.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the app bar alone is enough to report true.
        if (appBarLightFlat.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the app bar, is observed. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLightFlat((com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarLightFlat(com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl AppBarLightFlat, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps a pending full-rebind bit, so with both pending the flags read
                    // 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // All bits are cleared together, then the app bar binds its own views.
            mDirtyFlags = 0;
        }
        appBarLightFlat.executeBindingsInternal();
    }
    // bit 0: included app bar changed, bit 1: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
