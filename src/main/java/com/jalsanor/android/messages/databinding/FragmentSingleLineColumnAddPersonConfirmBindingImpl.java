/*
 * Binds a person-confirmation form whose root ConstraintLayout and thirteen tagged child views are
 * found by walking the inflated layout. The public constructor calls mapBindings to fill a
 * fourteen-slot array. The private constructor then casts the slots and hands them to the base
 * class, clears the root tag and registers the binding on the root. From then on a lock-guarded
 * flag word records whether a rebind is due, and executeBindings only clears it.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalsanor.android.messages.R;

public final class FragmentSingleLineColumnAddPersonConfirmBindingImpl extends FragmentSingleLineColumnAddPersonConfirmBinding {

    /**
     * Slot numbers for mapBindings: R.id.addPersonNameTextField goes to slot 3 and
     * R.id.singleLineAddPersonAnniversaryEditText to slot 13, while slot 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
            sparseIntArray.put(R.id.confirmationPersonHeadImageView, 1);
            sparseIntArray.put(R.id.confirmPersonNameLabel, 2);
            sparseIntArray.put(R.id.addPersonNameTextField, 3);
            sparseIntArray.put(R.id.singleLineAddPersonNameEditText, 4);
            sparseIntArray.put(R.id.confirmPersonRelationLabel, 5);
            sparseIntArray.put(R.id.singleLineAddPersonRelationTextField, 6);
            sparseIntArray.put(R.id.singleLineAddPersonRelationEditText, 7);
            sparseIntArray.put(R.id.confirmPersonBirthdayLabel, 8);
            sparseIntArray.put(R.id.addPersonBirthdayTextField, 9);
            sparseIntArray.put(R.id.singleLineAddPersonBirthdayEditText, 10);
            sparseIntArray.put(R.id.singleLineConfirmPersonAnniversaryLabel, 11);
            sparseIntArray.put(R.id.singleLineAddPersonAnniversaryTextField, 12);
            sparseIntArray.put(R.id.singleLineAddPersonAnniversaryEditText, 13);
        sViewsWithIds = sparseIntArray;
    }

    public long mDirtyFlags;

    /**
     * The count 14 is one root slot plus the thirteen ids above, so indices 0 to 13 are valid.
     */
    public FragmentSingleLineColumnAddPersonConfirmBindingImpl(View root) {
        // Initialize mapped bindings
        this(root, ViewDataBinding.mapBindings(root, 14, null, sViewsWithIds));
    }

    private FragmentSingleLineColumnAddPersonConfirmBindingImpl(View root, Object[] bindings) {
        // Each cast throws ClassCastException if the inflated view in that slot has a different
        // type, for example a plain EditText in slot 4.
        super(null, root, (ImageView) bindings[1], (ConstraintLayout) bindings[0],
            (TextInputEditText) bindings[13], (TextInputLayout) bindings[12], (TextInputEditText) bindings[10],
            (TextInputEditText) bindings[4], (TextInputEditText) bindings[7], (TextInputLayout) bindings[6],
            (TextView) bindings[11]);
        final TextInputLayout addPersonBirthdayTextField = (TextInputLayout) bindings[9];
        final TextInputLayout addPersonNameTextField = (TextInputLayout) bindings[3];
        final TextView confirmPersonBirthdayLabel = (TextView) bindings[8];
        final TextView confirmPersonNameLabel = (TextView) bindings[2];
        final TextView confirmPersonRelationLabel = (TextView) bindings[5];
        final ImageView confirmationPersonHeadImageView = (ImageView) bindings[1];
        final ConstraintLayout controlsContainer = (ConstraintLayout) bindings[0];
        final TextInputEditText singleLineAddPersonAnniversaryEditText = (TextInputEditText) bindings[13];
        final TextInputLayout singleLineAddPersonAnniversaryTextField = (TextInputLayout) bindings[12];
        final TextInputEditText singleLineAddPersonBirthdayEditText = (TextInputEditText) bindings[10];
        final TextInputEditText singleLineAddPersonNameEditText = (TextInputEditText) bindings[4];
        final TextInputEditText singleLineAddPersonRelationEditText = (TextInputEditText) bindings[7];
        final TextInputLayout singleLineAddPersonRelationTextField = (TextInputLayout) bindings[6];
        final TextView singleLineConfirmPersonAnniversaryLabel = (TextView) bindings[11];

        // initialize
        mDirtyFlags = 0xffffffffffffffffL;
        // Clears the tag on the root view that mapBindings read while locating views.
        controlsContainer.setTag(null);
        // Links this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Runs last, after the views are wired, replacing the all-ones value above with 1 before
        // asking for a rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only the flag word is reset here; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
