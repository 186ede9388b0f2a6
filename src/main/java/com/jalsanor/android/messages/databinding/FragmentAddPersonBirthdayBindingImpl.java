/*
 * Concrete binding for the birthday step, laid out like the anniversary step. The navigation
 * include sits in slot 1 under the root, and the title, description, month and day views take
 * slots 2 to 7. mDirtyFlags holds 0x1 for a change from the include and 0x2 for a full rebind.
 * Bits are set by invalidateAll and onFieldChange and cleared by executeBindings, which then binds
 * the include in the same pass.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.R;

public final class FragmentAddPersonBirthdayBindingImpl extends FragmentAddPersonBirthdayBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots in all: the root at 0, the include at 1 directly under it, and six id-only
        // views at 2 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[] {"layout_person_nav_buttons"},
                new int[] {1},
                new int[] {R.layout.layout_person_nav_buttons});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addPersonBirthdayTitle, 2);
        sViewsWithIds.put(R.id.addPersonBirthdayDescription, 3);
        sViewsWithIds.put(R.id.addPersonBirthdayMonthTextField, 4);
        sViewsWithIds.put(R.id.addPersonBirthdayMonthEditText, 5);
        sViewsWithIds.put(R.id.addPersonBirthdayDayTextField, 6);
        sViewsWithIds.put(R.id.addPersonBirthdayDayEditText, 7);
    }
    public long mDirtyFlags;

    /**
     * The views arrive already found and are passed up unchanged; no tree walk or first bind
     * happens here.
     */
    public FragmentAddPersonBirthdayBindingImpl(DataBindingComponent bindingComponent, View root
        , EditText addPersonBirthdayDayEditText
        , EditText addPersonBirthdayMonthEditText
        , LinearLayout controlsContainer
        , LayoutPersonNavButtonsBindingImpl layoutPersonNavButtons
        ) {
        super(bindingComponent, root, addPersonBirthdayDayEditText, addPersonBirthdayMonthEditText,
                controlsContainer, layoutPersonNavButtons);
    }

    public final void invalidateAll() {
        synchronized(this) {
                // Assigns the full-rebind bit 0x2, dropping any pending 0x1, then invalidates the
                // include as well.
                mDirtyFlags = 0x2L;
        }
        layoutPersonNavButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending work in either this binding or the include counts; the include is asked after
        // the lock is released.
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the navigation include; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPersonNavButtons((com.jalsanor.android.messages.databinding.LayoutPersonNavButtonsBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPersonNavButtons(com.jalsanor.android.messages.databinding.LayoutPersonNavButtonsBindingImpl LayoutPersonNavButtons, int fieldId) {
        // Field id 0 ORs in 0x1. For example, from 0x0 the word becomes 0x1, and from 0x2 it
        // becomes 0x3.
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
        // The bits are cleared before the include binds, so a change reported during that binding
        // sets a bit for a later pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        layoutPersonNavButtons.executeBindingsInternal();
    }
}
