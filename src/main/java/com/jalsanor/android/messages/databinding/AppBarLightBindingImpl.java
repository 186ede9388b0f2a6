/*
 * Binds the light app bar, the layout the share-card binding includes. The root AppBarLayout sits
 * at slot 0, and the toolbar and its title text sit at slots 1 and 2. invalidateAll sets bit 0x1
 * and schedules a rebind, hasPendingBindings reports that bit, and executeBindings clears it. The
 * containing binding calls these methods directly on its nested instance.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.jalsanor.android.messages.R;

public final class AppBarLightBindingImpl extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = 0xffffffffffffffffL;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbarTitle, 2);
    }
    // views
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    public AppBarLightBindingImpl(@NonNull View root) {
        // Three slots: for example, toolbarTitle lands at bindings[2].
        this(root, mapBindings(root, 3, null, sViewsWithIds));
    }
    private AppBarLightBindingImpl(View root, Object[] bindings) {
        super(0, root, null);
        ((AppBarLayout) bindings[0]).setTag(null);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        setRootTag(root);
        // Runs after the fields and the root tag are assigned, marking the binding dirty and
        // requesting the first rebind.
        invalidateAll();
    }

    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask, so repeated calls keep exactly bit 0x1.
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
