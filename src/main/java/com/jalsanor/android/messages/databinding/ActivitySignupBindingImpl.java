/*
 * Concrete signup binding. Its static tables describe an eleven-slot layout, with the onboarding
 * app bar included at slot 1 and ids at slots 2 to 10, while the views themselves arrive
 * ready-made through the constructor. The dirty mask follows the same steps as the other bindings
 * here. invalidateAll and onFieldChange set bits under this object's lock and requestRebind
 * schedules a pass. executeBindings clears the mask and then runs the included app bar's bindings.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;
import com.jalsanor.android.messages.R;

public final class ActivitySignupBindingImpl extends ActivitySignupBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks a field change and bit 0x2 a full invalidation. Zero means nothing is pending;
     * as a plain long, the mask starts at zero.
     */
    public long mDirtyFlags;
    static {
        // Sized 11 to cover every slot described: root 0, include 1 and ids 2 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[] {"app_bar_onboarding"}, new int[] {1}, new int[] {R.layout.app_bar_onboarding});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.formContainer, 3);
        sViewsWithIds.put(R.id.signupHintTextView, 4);
        sViewsWithIds.put(R.id.signupEmailTextField, 5);
        sViewsWithIds.put(R.id.signupEmailEditText, 6);
        sViewsWithIds.put(R.id.signupPasswordTextField, 7);
        sViewsWithIds.put(R.id.signupPasswordEditText, 8);
        sViewsWithIds.put(R.id.signupLegalCopy, 9);
        sViewsWithIds.put(R.id.submitButton, 10);
    }
    public ActivitySignupBindingImpl(@Nullable DataBindingComponent bindingComponent, View root
            , AppBarOnboardingBindingImpl appBarLayout
            , CoordinatorLayout container
            , TextInputLayout signupEmailTextField
            , TextView signupLegalCopy
            , TextInputLayout signupPasswordTextField
            , Button submitButton
            ) {
        super(bindingComponent, root
            , appBarLayout
            , container
            , signupEmailTextField
            , signupLegalCopy
            , signupPasswordTextField
            , submitButton
            );
    }

    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with the invalidate bit, so a pending 0x1 becomes 0x2.
                mDirtyFlags = 0x2L;
        }
        // The included app bar is invalidated before scheduling, so both bindings are marked dirty
        // for the next pass.
        appBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Asked outside the lock. A pending change in the app bar alone makes this return true.
        if (appBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field id 0 on local field 0 sets bit 0x1. For example, local field 1 falls
                // past the switch and returns false.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Cleared before the included pass runs, so bits set during that pass stay pending for
            // the next one.
            mDirtyFlags = 0;
        }
        appBarLayout.executeBindingsInternal();
    }
}
