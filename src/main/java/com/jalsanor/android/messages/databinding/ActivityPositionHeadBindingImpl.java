/*
 * Concrete head-positioning binding that maps the layout's views into numbered slots and keeps one
 * dirty mask covering itself and the included app bar. invalidateAll, hasPendingBindings and
 * executeBindings each touch this mask first and then the app bar binding, so callers can treat
 * the pair as one unit.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.BR;
import com.jalsanor.android.messages.R;

public final class ActivityPositionHeadBindingImpl extends ActivityPositionHeadBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: root 0, app bar 1, container 2, the head frame 3 and the controls frame 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"app_bar_light_flat"},
                new int[] {1}, new int[] {R.layout.app_bar_light_flat});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        // fragment_container is also the id the base class uses to find headContainer.
        sViewsWithIds.put(R.id.fragment_container, 3);
        sViewsWithIds.put(R.id.controlsFragmentContainer, 4);
    }

    public ActivityPositionHeadBindingImpl(DataBindingComponent bindingComponent, View root, AppBarLightFlatBindingImpl appBarLightFlat, ConstraintLayout container, FrameLayout controlsFragmentContainer, CoordinatorLayout rootContainer) {
        super(bindingComponent, root, appBarLightFlat, container, controlsFragmentContainer, rootContainer);
    }

    public final void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) marks a full rebind; flag 0 (0x1) marks an app bar change.
                mDirtyFlags = 0x2L;
        }
        appBarLightFlat.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarLightFlat.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists, matching the count of 1 given to the base
                // constructor. Other ids fall through to false.
                return onChangeAppBarLightFlat((com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarLightFlat(com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl AppBarLightFlat, int fieldId) {
        // BR._all signals that every property of the app bar changed. For example, with the mask
        // at 0x2 this makes it 0x3 and returns true.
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
            mDirtyFlags = 0;
        }
        appBarLightFlat.executeBindingsInternal();
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): appBarLightFlat
        flag 1 (0x2L): null
    flag mapping end*/
}
