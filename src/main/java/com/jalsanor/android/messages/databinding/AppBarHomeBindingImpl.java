/*
 * Binds the home app bar. mapBindings places the AppBarLayout root at slot 0 and the toolbar, logo
 * image and tab layout at slots 1 to 3. The constructor ends with invalidateAll, which sets the
 * single dirty bit 0x1 and schedules a rebind. hasPendingBindings reports that bit and
 * executeBindings only clears it.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.jalsanor.android.messages.R;

public final class AppBarHomeBindingImpl extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = 0xffffffffffffffffL;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbarLogoView, 2);
        sViewsWithIds.put(R.id.tabLayout, 3);
    }
    // views
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ImageView toolbarLogoView;
    public AppBarHomeBindingImpl(@NonNull View root) {
        // Four slots: the root plus the three ids in the table.
        this(root, mapBindings(root, 4, null, sViewsWithIds));
    }
    private AppBarHomeBindingImpl(View root, Object[] bindings) {
        super(0, root, null);
        ((AppBarLayout) bindings[0]).setTag(null);
        this.tabLayout = (TabLayout) bindings[3];
        this.toolbar = (MaterialToolbar) bindings[1];
        this.toolbarLogoView = (ImageView) bindings[2];
        setRootTag(root);
        // Called after the fields and the root tag are in place. It marks the binding dirty and
        // requests the first rebind.
        invalidateAll();
    }

    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so repeated calls leave the mask at exactly 0x1.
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
        // No observables are tracked, so changes are ignored.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
