/*
 * Binds the update-required layout. mapBindings fills a five-slot array with the root coordinator
 * at slot 0 and four views with ids at slots 1 to 4, and the constructor keeps the button and the
 * root. The dirty mask is set to 0x1 at construction, so hasPendingBindings returns true until
 * executeBindings clears it. There are no variables or observed fields to rebind.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class ActivityUpdateRequiredBindingImpl extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = 0xffffffffffffffffL;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.text_view, 2);
        sViewsWithIds.put(R.id.text_view2, 3);
        sViewsWithIds.put(R.id.button, 4);
    }
    // views
    @NonNull
    public final Button button;
    @NonNull
    public final CoordinatorLayout container;
    public ActivityUpdateRequiredBindingImpl(@NonNull View root) {
        // Five slots: the root plus four ids. For example, the view with id button lands at
        // bindings[4].
        this(root, mapBindings(root, 5, null, sViewsWithIds));
    }
    private ActivityUpdateRequiredBindingImpl(View root, Object[] bindings) {
        super(0, root, null);
        this.button = (Button) bindings[4];
        this.container = (CoordinatorLayout) bindings[0];
        // Clears the root's plain tag once mapBindings has read it, before setRootTag attaches the
        // binding to the root.
        this.container.setTag(null);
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
        // Nothing is observed, so any change report returns false.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
