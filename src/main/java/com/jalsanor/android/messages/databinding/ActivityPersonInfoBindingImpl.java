/*
 * Concrete person-info binding whose only dynamic part is the included app bar. It tracks changes
 * to that binding in a bit mask and makes its own invalidate, pending and execute steps cover the
 * app bar as well. A typical cycle: invalidateAll sets 0x2, hasPendingBindings then returns true,
 * and the scheduled executeBindings resets the mask to 0 before running the app bar.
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

public final class ActivityPersonInfoBindingImpl extends ActivityPersonInfoBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Six slots here: root 0, app bar 1, and the four id'd views 2 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"app_bar_light_flat"},
                new int[] {1}, new int[] {R.layout.app_bar_light_flat});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.head_fragment_container, 3);
        sViewsWithIds.put(R.id.controlsFragmentContainer, 4);
        sViewsWithIds.put(R.id.personFacePickerFragmentContainer, 5);
    }

    public ActivityPersonInfoBindingImpl(DataBindingComponent bindingComponent, View root, AppBarLightFlatBindingImpl appBarLightFlat, ConstraintLayout container, FrameLayout controlsFragmentContainer, FrameLayout headFragmentContainer, FrameLayout personFacePickerFragmentContainer, CoordinatorLayout rootContainer) {
        super(bindingComponent, root, appBarLightFlat, container, controlsFragmentContainer, headFragmentContainer, personFacePickerFragmentContainer, rootContainer);
    }

    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        appBarLightFlat.invalidateAll();
        // requestRebind schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // The mask is read under the same lock that writers use, so a bit set on another thread is
        // seen here.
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
                // The observed object arrives untyped and is cast to the app bar binding type for
                // the handler.
                return onChangeAppBarLightFlat((com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarLightFlat(com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl AppBarLightFlat, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // OR keeps any 0x2 already set by invalidateAll.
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
