/*
 * Binds the plain search screen, whose binding has no variables or observed values, so it only
 * locates its views and keeps the pending flag that hasPendingBindings reports. Only the app bar
 * divider is kept in a field; the other views are located through mapBindings but not stored.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class ActivitySearchBindingImpl extends ViewDataBinding {

    /**
     * Views located by id with their slots; the nine ids fill slots 1 to 9, and slot 0 is the root
     * FrameLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View appBarDivider;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 1);
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.toolbarTitleView, 4);
        sViewsWithIds.put(R.id.toolbarExpandedSearchViewFake, 5);
        sViewsWithIds.put(R.id.appBarDivider, 6);
        sViewsWithIds.put(R.id.container, 7);
        sViewsWithIds.put(R.id.current_head, 8);
        sViewsWithIds.put(R.id.searchView, 9);
    }

    public ActivitySearchBindingImpl(View _root) {
        this(_root, ViewDataBinding.mapBindings(_root, 10, null, sViewsWithIds));
    }

    private ActivitySearchBindingImpl(View _root, Object[] _boundVars) {
        // Zero local fields means nothing is observed, which is why onFieldChange returns false
        // for every call.
        super(null, _root, 0);
        // -1 marks every bit until the block below narrows it to 0x1.
        this.mDirtyFlags = -1L;
        this.appBarDivider = (View) _boundVars[6];
        ((FrameLayout) _boundVars[0]).setTag(null);
        setRootTag(_root);
        synchronized (this) {
                // The single bit 0x1 only marks that a pass is due. executeBindings has
                // nothing to apply and just clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * No variable is accepted: every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
