/*
 * Binds a profile screen whose views are handed to the constructor already found, rather than
 * looked up here. A static table gives fifteen layout ids slot numbers 1 to 15. One dirty-flag
 * word, guarded by the instance lock, tracks whether a rebind is due: invalidateAll sets it and
 * asks for a rebind, hasPendingBindings reads it, and executeBindings clears it without writing to
 * any view.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalsanor.android.messages.R;

public final class FragmentProfileBindingImpl extends FragmentProfileBinding {

    /**
     * Maps each layout id to its slot number; for example R.id.recycler_view is slot 7 and
     * R.id.deletePerson is slot 15.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
    
            sparseIntArray.put(R.id.personDescriptionLinearLayout, 1);
            sparseIntArray.put(R.id.titlePerson, 2);
            sparseIntArray.put(R.id.subTitlePerson, 3);
            sparseIntArray.put(R.id.frameLayout, 4);
            sparseIntArray.put(R.id.personFelectedFace, 5);
            sparseIntArray.put(R.id.facesTitle, 6);
            sparseIntArray.put(R.id.recycler_view, 7);
            sparseIntArray.put(R.id.infoTitle, 8);
            sparseIntArray.put(R.id.cardView, 9);
            sparseIntArray.put(R.id.profilePersonName, 10);
            sparseIntArray.put(R.id.birthDayProfile, 11);
            sparseIntArray.put(R.id.profileRelationMenuContainer, 12);
            sparseIntArray.put(R.id.relationName, 13);
            sparseIntArray.put(R.id.anniversaryProfile, 14);
            sparseIntArray.put(R.id.deletePerson, 15);
            sViewsWithIds = sparseIntArray;
    }

    /**
     * Passes every view straight through to the base class with no casting or tag clearing, so the
     * base holds exactly the views the caller supplies.
     */
    public FragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root, TextInputEditText anniversaryProfile, TextInputEditText birthDayProfile, TextView deletePerson,
                                      ImageView personFelectedFace, ConstraintLayout personDescriptionLinearLayout,
                                      TextInputEditText profilePersonName, TextInputLayout profileRelationMenuContainer,
                                      RecyclerView recyclerView, TextInputEditText relationName,
                                      TextView subTitlePerson, TextView titlePerson) {
        super(bindingComponent, root, anniversaryProfile, birthDayProfile, deletePerson, personFelectedFace, personDescriptionLinearLayout, profilePersonName, profileRelationMenuContainer, recyclerView, relationName, subTitlePerson, titlePerson);
    }

    /**
     * Non-zero means a rebind is pending and zero means the views are current; within this class
     * it is read and written only inside synchronized(this) blocks.
     */
    public long mDirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Called after the lock is released, so the rebind request is made without holding this
        // instance's monitor.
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

    /**
     * Returns false for every variable id, reporting that this layout accepts no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
