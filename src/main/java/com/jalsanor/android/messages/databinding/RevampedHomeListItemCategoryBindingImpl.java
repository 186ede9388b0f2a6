/*
 * Wraps the views of a home category row that the caller has already found. The recycler view, the
 * name and see-all text views and the layout go straight to the parent. Nothing here maps the tree
 * or requests a rebind, and mDirtyFlags starts at the Java default of 0. So hasPendingBindings
 * returns false from the start, and executeBindings only clears the flags.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.R;

public final class RevampedHomeListItemCategoryBindingImpl extends RevampedHomeListItemCategoryBinding  {

    /**
     * Maps the three row ids to slots 1–3 in the order of the puts; slot 0 is left for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.homeCategoryNameTextView, 1);
        sViewsWithIds.put(R.id.homeCategorySeeAllButton, 2);
        sViewsWithIds.put(R.id.homeCategoryItemsRecyclerView, 3);
    }

    public RevampedHomeListItemCategoryBindingImpl(DataBindingComponent bindingComponent, View root,
            RecyclerView homeCategoryItemsRecyclerView, TextView homeCategoryNameTextView,
            TextView homeCategorySeeAllButton, ConstraintLayout layout) {
        super(bindingComponent, root, homeCategoryItemsRecyclerView, homeCategoryNameTextView,
                homeCategorySeeAllButton, layout);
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never reports a change and never marks the binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
