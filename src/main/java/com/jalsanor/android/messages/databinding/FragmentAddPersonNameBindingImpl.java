/*
 * Concrete binding for the name step. The navigation include sits in slot 1 under the root, and
 * the title, description, text field and edit text take slots 2 to 5. mDirtyFlags keeps 0x1 for a
 * change from the include and 0x2 for a full rebind. invalidateAll and onFieldChange set these
 * bits, and executeBindings clears them before binding the include in the same pass.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalsanor.android.messages.R;

public final class FragmentAddPersonNameBindingImpl extends FragmentAddPersonNameBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, the navigation include at 1, then title, description, field
        // layout and edit text at 2 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[] {"layout_person_nav_buttons"},
                new int[] {1},
                new int[] {R.layout.layout_person_nav_buttons});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addPersonNameTitle, 2);
        sViewsWithIds.put(R.id.addPersonNameDescription, 3);
        sViewsWithIds.put(R.id.addPersonNameTextField, 4);
        sViewsWithIds.put(R.id.addPersonNameEditText, 5);
    }
    public long mDirtyFlags;

    /**
     * Receives views that have already been found and hands them to the base class; no mapping or
     * first bind happens here.
     */
    public FragmentAddPersonNameBindingImpl(DataBindingComponent bindingComponent, View root
        , TextInputEditText addPersonNameEditText
        , TextInputLayout addPersonNameTextField
        , LinearLayout controlsContainer
        , LayoutPersonNavButtonsBindingImpl layoutPersonNavButtons
        ) {
        super(bindingComponent, root, addPersonNameEditText, addPersonNameTextField, controlsContainer,
                layoutPersonNavButtons);
    }

    public final void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x2 overwrites any pending 0x1, and the include is
                // invalidated too.
                mDirtyFlags = 0x2L;
        }
        layoutPersonNavButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Work pending in either this binding or the include counts, and the include is asked
        // outside the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutPersonNavButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the navigation include, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPersonNavButtons((com.jalsanor.android.messages.databinding.LayoutPersonNavButtonsBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPersonNavButtons(com.jalsanor.android.messages.databinding.LayoutPersonNavButtonsBindingImpl LayoutPersonNavButtons, int fieldId) {
        // Field id 0 sets 0x1. For example, a pending 0x2 becomes 0x3, and a clean word becomes
        // 0x1.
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
        // The bits are cleared before the include binds, so a change during that binding leaves a
        // bit for a later pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        layoutPersonNavButtons.executeBindingsInternal();
    }
}
