/*
 * Concrete binding for the add-person confirm step. The single-line column is an include at slot 1
 * directly under the root, and eighteen id-only views take slots 2 to 19. mDirtyFlags holds 0x1
 * when the include reports a change and 0x2 for a full rebind. invalidateAll and onFieldChange set
 * these bits, and executeBindings clears them and binds the include within the same pass. No view
 * in this layout takes a bound value of its own.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalsanor.android.messages.R;

public final class FragmentAddPersonConfirmBindingImpl extends FragmentAddPersonConfirmBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Twenty slots: the root at 0, the single-line include at 1, and eighteen id-only views at
        // 2 to 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0,
                new String[] {"fragment_single_line_column_add_person_confirm"},
                new int[] {1},
                new int[] {R.layout.fragment_single_line_column_add_person_confirm});
        // Some of these, such as the labels and the skip button, have a slot here but no field in
        // the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.multilineColumn, 2);
        sViewsWithIds.put(R.id.horizontalInfoNameRelation, 3);
        sViewsWithIds.put(R.id.confirmPersonNameLabel, 4);
        sViewsWithIds.put(R.id.addPersonNameTextField, 5);
        sViewsWithIds.put(R.id.addPersonNameEditText, 6);
        sViewsWithIds.put(R.id.confirmPersonRelationLabel, 7);
        sViewsWithIds.put(R.id.addPersonRelationTextField, 8);
        sViewsWithIds.put(R.id.addPersonRelationEditText, 9);
        sViewsWithIds.put(R.id.horizontalInfoBirthdayAnniversary, 10);
        sViewsWithIds.put(R.id.confirmPersonBirthdayLabel, 11);
        sViewsWithIds.put(R.id.addPersonBirthdayTextField, 12);
        sViewsWithIds.put(R.id.addPersonBirthdayEditText, 13);
        sViewsWithIds.put(R.id.confirmPersonAnniversaryLayout, 14);
        sViewsWithIds.put(R.id.confirmPersonAnniversaryLabel, 15);
        sViewsWithIds.put(R.id.addPersonAnniversaryTextField, 16);
        sViewsWithIds.put(R.id.addPersonAnniversaryEditText, 17);
        sViewsWithIds.put(R.id.personNextButton, 18);
        sViewsWithIds.put(R.id.personSkipButton, 19);
    }
    /**
     * 0x1 means the include reported a change, and 0x2 means a full rebind.
     */
    public long mDirtyFlags;

    /**
     * The views arrive already found and are passed up unchanged; this constructor does not walk
     * the view tree.
     */
    public FragmentAddPersonConfirmBindingImpl(DataBindingComponent bindingComponent, View root
        , TextInputEditText addPersonAnniversaryEditText
        , TextInputEditText addPersonBirthdayEditText
        , TextInputEditText addPersonNameEditText
        , TextInputEditText addPersonRelationEditText
        , TextInputLayout addPersonRelationTextField
        , LinearLayout confirmPersonAnniversaryLayout
        , ConstraintLayout controlsContainer
        , LinearLayout multilineColumn
        , Button personNextButton
        , FragmentSingleLineColumnAddPersonConfirmBindingImpl singleLineColumn
        ) {
        super(bindingComponent, root, addPersonAnniversaryEditText, addPersonBirthdayEditText, addPersonNameEditText,
                addPersonRelationEditText, addPersonRelationTextField, confirmPersonAnniversaryLayout,
                controlsContainer, multilineColumn, personNextButton, singleLineColumn);
    }

    public final void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, replacing any pending 0x1, and then invalidates the include so that
                // both bind together.
                mDirtyFlags = 0x2L;
        }
        singleLineColumn.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Checks its own bits under the lock first, then asks the include.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (singleLineColumn.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the single-line include, is the only one watched; other ids report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeSingleLineColumn((FragmentSingleLineColumnAddPersonConfirmBindingImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSingleLineColumn(FragmentSingleLineColumnAddPersonConfirmBindingImpl SingleLineColumn, int fieldId) {
        // Field id 0 sets 0x1. With a full rebind pending, 0x2 becomes 0x3, and the next pass
        // binds once.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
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
    public final void executeBindings() {
        // Clearing comes first, so a change raised while the include binds leaves a new bit
        // behind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        singleLineColumn.executeBindingsInternal();
    }
}
