/*
 * Builds the sign-in screen binding from an inflated tree and keeps it in step with the included
 * onboarding app bar. mapBindings fills a 13-slot array from the static include and id tables. The
 * private constructor casts the slots into the base fields, links the app bar to this binding and
 * schedules a first full rebind. A whole-binding change from the app bar sets bit 0,
 * hasPendingBindings checks both bindings, and executeBindings clears the flags and runs the app
 * bar's pass.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class ActivityLoginBindingImpl extends ActivityLoginBinding {

    /**
     * The 13 slots hold the root in 0, the app bar binding in 1 and the id-mapped views in 2 to
     * 12.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_onboarding"},
            new int[] {1},
            new int[] {R.layout.app_bar_onboarding});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.formContainer, 3);
        sViewsWithIds.put(R.id.signinHintTextView, 4);
        // signinEmailTextField takes slot 5, which the constructor casts to TextInputLayout. The
        // edit text listed next has its own slot 6.
        sViewsWithIds.put(R.id.signinEmailTextField, 5);
        sViewsWithIds.put(R.id.signinEmailEditText, 6);
        sViewsWithIds.put(R.id.signinPasswordTextField, 7);
        sViewsWithIds.put(R.id.signinPasswordEditText, 8);
        sViewsWithIds.put(R.id.submitButton, 9);
        sViewsWithIds.put(R.id.forgotPasswordButton, 10);
        sViewsWithIds.put(R.id.facebookButton, 11);
        sViewsWithIds.put(R.id.googlePlusButton, 12);
    }

    public ActivityLoginBindingImpl(@NonNull View root) {
        this(root, ViewDataBinding.mapBindings(root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(View root, Object[] bindings) {
        // The arguments follow the base constructor's order. For example, facebookButton reads
        // slot 11 while forgotPasswordButton reads slot 10.
        super(null, root
            , (com.jalsanor.android.messages.databinding.AppBarOnboardingBindingImpl) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.Button) bindings[9]
            );
        if (this.appBarOnboarding != null) {
            // Routes the app bar's rebind requests through this binding so both rebind in one
            // pass.
            this.appBarOnboarding.mContainingBinding = this;
        }
        this.container.setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Bit 1 requests a full rebind. It is written under the same lock that
                // hasPendingBindings and executeBindings take.
                mDirtyFlags = 0x2L;
        }
        // The app bar is made fully dirty too, and the rebind is requested only after both
        // bindings are marked.
        this.appBarOnboarding.invalidateAll();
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
        if (appBarOnboarding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the app bar, is observed. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarOnboarding((com.jalsanor.android.messages.databinding.AppBarOnboardingBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarOnboarding(com.jalsanor.android.messages.databinding.AppBarOnboardingBindingImpl AppBarOnboarding, int fieldId) {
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
        appBarOnboarding.executeBindingsInternal();
    }
    // bit 0: included app bar changed, bit 1: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
