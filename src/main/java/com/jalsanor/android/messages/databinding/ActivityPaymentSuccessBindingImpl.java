/*
 * Keeps a bit mask of pending work for the payment-success screen and forwards every invalidate,
 * pending check and execute call to the included app bar binding. Bit 0x1 is set when the app bar
 * reports a change to all its properties, and bit 0x2 is set by invalidateAll. executeBindings
 * clears both bits, then runs the app bar's own bindings.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.BR;
import com.jalsanor.android.messages.R;

public final class ActivityPaymentSuccessBindingImpl extends ActivityPaymentSuccessBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 the included app bar, and 2 to 4 the views given ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"app_bar_light_flat"},
                new int[] {1}, new int[] {R.layout.app_bar_light_flat});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollableContainer, 2);
        sViewsWithIds.put(R.id.congratsImageView, 3);
        sViewsWithIds.put(R.id.returnButton, 4);
    }

    public ActivityPaymentSuccessBindingImpl(DataBindingComponent bindingComponent, View root, AppBarLightFlatBindingImpl appBarLightFlat, ImageView congratsImageView, CoordinatorLayout container, Button returnButton, LinearLayout scrollableContainer) {
        super(bindingComponent, root, appBarLightFlat, congratsImageView, container, returnButton, scrollableContainer);
    }

    public final void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is replaced. 0x2 alone still
                // keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its own bindings rerun when executeBindings reaches
        // executeBindingsInternal.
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
                return onChangeAppBarLightFlat((com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarLightFlat(com.jalsanor.android.messages.databinding.AppBarLightFlatBindingImpl AppBarLightFlat, int fieldId) {
        // Only a change to all app bar properties marks this binding dirty. For any other field id
        // the mask is untouched and false is returned.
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
            // The mask is cleared under the lock before the child runs, so a change that arrives
            // meanwhile sets a fresh bit for the next pass.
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
