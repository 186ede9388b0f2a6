/*
 * Fills the forgot-password view references from a seven-slot mapping and keeps the included
 * onboarding app bar binding in step with this one. The constructor links the include, sets only
 * this binding's own dirty bit and requests a rebind. Changes reported by the include set bit 0x1.
 * hasPendingBindings and executeBindings check or clear this binding's bits first and then defer
 * to the include. invalidateAll repeats the constructor's reset.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class ActivityForgotPasswordBindingImpl extends ActivityForgotPasswordBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 is the app_bar_onboarding include and 2 to 6 are the
        // id-mapped views.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_onboarding"},
            new int[] {1},
            new int[] {R.layout.app_bar_onboarding});
        // scrollView and formContainer fill slots 2 and 3 but get no field; slots 4, 5 and 6
        // become the text layout, the edit text and the button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.formContainer, 3);
        sViewsWithIds.put(R.id.forgotPasswordEmailTextField, 4);
        sViewsWithIds.put(R.id.forgotPasswordEmailEditText, 5);
        sViewsWithIds.put(R.id.submitButton, 6);
    }

    public ActivityForgotPasswordBindingImpl(@NonNull View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityForgotPasswordBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (com.jalsanor.android.messages.databinding.AppBarOnboardingBindingImpl) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.Button) bindings[6]
            );
        // Sets this binding as the app bar include's containing binding.
        if (this.appBarLayout != null) {
            this.appBarLayout.mContainingBinding = this;
        }
        this.container.setTag(null);
        setRootTag(root);
        // With the include owning bit 0x1, bit 0x2 is this binding's own, so the first pass is
        // scheduled without claiming the include changed.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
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
        if (appBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Same reset as the constructor: only this binding's own bit is set, and the include is
        // invalidated as well, so both run on the next rebind.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        appBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the single slot reserved by the base constructor; any other id changes
        // nothing and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLayout((com.jalsanor.android.messages.databinding.AppBarOnboardingBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarLayout(com.jalsanor.android.messages.databinding.AppBarOnboardingBindingImpl AppBarLayout, int fieldId) {
        // fieldId 0 sets bit 0x1 and returns true to mark this binding dirty; other field ids are
        // ignored.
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
        // Bits are cleared before the include executes, so a change reported during that pass sets
        // its bit again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        appBarLayout.executeBindingsInternal();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarLayout
        flag 1 (0x2L): null
        flag mapping end*/
}
