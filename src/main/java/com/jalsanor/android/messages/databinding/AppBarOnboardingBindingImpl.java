/*
 * Binds an app bar layout whose root is an AppBarLayout holding a MaterialToolbar and a title
 * TextView, with no variables or expressions. The constructor maps views into an array by id,
 * keeps the toolbar and title, tags the root with this binding and marks it dirty. invalidateAll,
 * hasPendingBindings and executeBindings then only set, test and clear mDirtyFlags under the
 * object's lock.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.jalsanor.android.messages.R;

public final class AppBarOnboardingBindingImpl extends ViewDataBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar lands in slot 1 and the title in slot 2; slot 0 is left out of the map and
        // is the one the constructor reads as the AppBarLayout.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbarTitle, 2);
    }
    public final MaterialToolbar toolbar;
    public final TextView toolbarTitle;

    public AppBarOnboardingBindingImpl(View root) {
        // An array size of 3 covers slots 0 to 2.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }
    private AppBarOnboardingBindingImpl(View root, Object[] bindings) {
        super(null, root, 0
            );
        // -1 sets every bit; invalidateAll below narrows it to 0x1, which is still nonzero, so a
        // rebind stays pending.
        this.mDirtyFlags = -1L;
        ((AppBarLayout) bindings[0]).setTag(null);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
    public long mDirtyFlags;
}
