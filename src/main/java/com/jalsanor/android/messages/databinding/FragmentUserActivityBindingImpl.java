/*
 * Binds a user-activity screen: a FrameLayout root holding a recycler view and an empty-result
 * view, found by mapBindings into a three-slot array. Construction casts slots 2 and 1 for the
 * base class, clears the root tag, registers the binding on the root and requests the first
 * rebind. Afterwards a lock-guarded flag word marks pending rebinds.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.EmptyResultView;

public final class FragmentUserActivityBindingImpl extends FragmentUserActivityBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
            sparseIntArray.put(R.id.recyclerView, 1);
            sparseIntArray.put(R.id.emptyView, 2);
        sViewsWithIds = sparseIntArray;
    }

    /**
     * Starts with every bit set (-1L); the constructor's invalidateAll then replaces this with 1.
     */
    public long mDirtyFlags = -1L;

    public FragmentUserActivityBindingImpl(View root) {
        // Initialize mapped bindings
        this(root, ViewDataBinding.mapBindings(root, 3, null, sViewsWithIds));
    }

    private FragmentUserActivityBindingImpl(View root, Object[] bindings) {
        // Slots 2 and 1 go to the base class as the empty-result and recycler views. Slot 0, the
        // root, must be a FrameLayout for the tag-clearing cast that follows, or it throws.
        super(null, root, (EmptyResultView) bindings[2], (RecyclerView) bindings[1]);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
