/*
 * Binds a flat light app bar with the same three-slot map as the light variant: root at slot 0,
 * toolbar at 1 and title at 2. Unlike that variant, it also keeps the root AppBarLayout as a
 * public field. Its state is a single dirty bit, set by invalidateAll from the constructor and
 * cleared by executeBindings, which does nothing more.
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

public final class AppBarLightFlatBindingImpl extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = 0xffffffffffffffffL;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbarTitle, 2);
    }
    // views
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    public AppBarLightFlatBindingImpl(@NonNull View root) {
        // Three slots. mapBindings finds toolbar and toolbarTitle through the id table and the
        // root through slot 0.
        this(root, mapBindings(root, 3, null, sViewsWithIds));
    }
    private AppBarLightFlatBindingImpl(View root, Object[] bindings) {
        super(0, root, null);
        this.appBarLayout = (AppBarLayout) bindings[0];
        // The root's plain tag is cleared once mapBindings has read it. The root itself stays
        // reachable through appBarLayout.
        this.appBarLayout.setTag(null);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        setRootTag(root);
        // Called after the fields and the root tag are in place. It sets the dirty bit and
        // schedules the first rebind.
        invalidateAll();
    }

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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so every change report returns false.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
