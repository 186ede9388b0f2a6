/*
 * Binds the revamped home content layout, whose root is a FrameLayout. The public constructor maps
 * the tree into an eight-slot array and passes five of the seven id-bearing views to the parent,
 * so errorIcon and errorText get no field. mDirtyFlags carries the rebind state. The constructor
 * sets bit 0x1 and calls requestRebind, hasPendingBindings reports any set bit, and
 * executeBindings clears all bits.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.EmptyResultView;

public final class RevampedFragmentContentBindingImpl extends RevampedFragmentContentBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.revampedHomeHorizontalLists, 2);
        sViewsWithIds.put(R.id.homeProgressView, 3);
        sViewsWithIds.put(R.id.emptyView, 4);
        sViewsWithIds.put(R.id.errorContainer, 5);
        sViewsWithIds.put(R.id.errorIcon, 6);
        sViewsWithIds.put(R.id.errorText, 7);
    }

    public RevampedFragmentContentBindingImpl(View root) {
        // Eight slots: the root at 0 plus the seven ids at 1–7. Slot 5 (errorContainer) is cast to
        // LinearLayout, so the layout must use that view type there or construction fails.
        this(root, ViewDataBinding.mapBindings(root, 8, null, sViewsWithIds));
    }
    private RevampedFragmentContentBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (EmptyResultView) bindings[4]
            , (LinearLayout) bindings[5]
            , (ProgressBar) bindings[3]
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding observes no fields, so no change notification can mark
        // it dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind here, so hasPendingBindings returns false
            // until a bit is set again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
