/*
 * Binding for the add-person start screen, whose eight id-only views (face count, title,
 * description and five buttons) carry no binding expressions. Its only state is mDirtyFlags, which
 * invalidateAll sets to 0x1. executeBindings just clears the word, because there are no values or
 * includes to bind.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalsanor.android.messages.R;

public final class FragmentAddPersonBindingImpl extends FragmentAddPersonBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // The views take slots 1 to 8 after the root, and none of them appears in an expression.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.faceCount, 1);
        sViewsWithIds.put(R.id.addPersonTitle, 2);
        sViewsWithIds.put(R.id.addPersonDescription, 3);
        sViewsWithIds.put(R.id.addNewPersonButton, 4);
        sViewsWithIds.put(R.id.linkToPersonButton, 5);
        sViewsWithIds.put(R.id.useFaceButton, 6);
        sViewsWithIds.put(R.id.remindMeLaterButton, 7);
        sViewsWithIds.put(R.id.skipButton, 8);
    }
    public long mDirtyFlags;

    public FragmentAddPersonBindingImpl(DataBindingComponent bindingComponent, View root
        , Button addNewPersonButton
        , ConstraintLayout controlsContainer
        , TextView addPersonDescription
        , Button linkToPersonButton
        , TextView remindMeLaterButton
        , TextView skipButton
        , TextView addPersonTitle
        ) {
        super(bindingComponent, root, addNewPersonButton, controlsContainer, addPersonDescription,
                linkToPersonButton, remindMeLaterButton, skipButton, addPersonTitle);
    }

    /**
     * 0x1 is the only bit this binding uses, and it stays set until the next executeBindings.
     */
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // With no includes to ask, pending work means only that the dirty word is nonzero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change notice is ignored.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing the word is the whole binding pass, since no view takes a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
