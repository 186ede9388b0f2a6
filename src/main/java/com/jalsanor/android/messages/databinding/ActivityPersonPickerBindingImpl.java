/*
 * Concrete binding for the person-picker screen. Besides the root it only binds an included flat
 * app bar, so its whole job is keeping a dirty mask shared with that app bar's binding. Changes
 * flow in through onFieldChange and are recorded as bits. executeBindings consumes them and
 * delegates the real view updates to the app bar.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.BR;
import com.jalsanor.android.messages.R;

public final class ActivityPersonPickerBindingImpl extends ActivityPersonPickerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 3 holds scrollable_container and slot 4 fragment_container. The base class exposes
        // fields only for the root container, the app bar and the scroll view.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"app_bar_light_flat"},
                new int[] {1}, new int[] {R.layout.app_bar_light_flat});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.scrollable_container, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
    }

    public ActivityPersonPickerBindingImpl(DataBindingComponent bindingComponent, View root, AppBarLightFlatBindingImpl appBarLightFlat, CoordinatorLayout container, NestedScrollView scrollView) {
        super(bindingComponent, root, appBarLightFlat, container, scrollView);
    }

    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag with no property behind it; it only marks that everything must
                // be rebound.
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
        // This is checked after the mask, so a dirty app bar alone still makes the whole screen
        // report pending work.
        if (appBarLightFlat.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLightFlat((com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarLightFlat(com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl AppBarLightFlat, int fieldId) {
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
        // Runs the app bar's pending bindings in the same pass as this one.
        appBarLightFlat.executeBindingsInternal();
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): appBarLightFlat
        flag 1 (0x2L): null
    flag mapping end*/
}
