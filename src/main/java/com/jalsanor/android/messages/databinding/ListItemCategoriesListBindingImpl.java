/*
 * Implements the categories-list binding for a layout with no variables and no observables. The
 * constructor maps views into a one-slot array, clears the RecyclerView's tag, tags the root and
 * calls invalidateAll. invalidateAll sets one dirty bit and requests a rebind; executeBindings
 * then clears the bits, so hasPendingBindings returns false until the next invalidate.
 */
package com.jalsanor.android.messages.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemCategoriesListBindingImpl extends ListItemCategoriesListBinding {

    /**
     * Both tables stay null, so mapBindings receives no include or id table and fills the array
     * only from tagged views.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts at -1 with all bits set, so the binding counts as pending even before invalidateAll
     * narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;
    public ListItemCategoriesListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for one slot; slot 0 then holds the RecyclerView cast in the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ListItemCategoriesListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: there are no observable fields, so the base class tracks none.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Clears the marker tag used to find the view during mapping, leaving the tag free
        // afterwards.
        this.categoriesListRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags takes this object's lock, keeping invalidateAll,
        // hasPendingBindings and executeBindings consistent with each other.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed; after executeBindings sets 0 this
            // returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered there is no change to react to, so this always
        // reports false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing the bindings only resets the flags to zero.
            mDirtyFlags = 0;
        }
    }
}
