/*
 * Data-binding implementation for a layout whose root is a single FrameLayout with no variables or
 * observed fields. Construction maps the root into one slot, keeps it, tags the root with this
 * binding and invalidates everything. A rebind pass only resets the dirty flags, since there are
 * no values to push into the view.
 */
package com.jalsanor.android.messages.databinding;

import androidx.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class WidgetStarringYouTrademarkBindingImpl extends WidgetStarringYouTrademarkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * -1L sets every bit, so hasPendingBindings is already true during construction; invalidateAll
     * then leaves just bit 0x1 set.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public WidgetStarringYouTrademarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One mapped slot: index 0 is the root FrameLayout, as there are no included layouts or
        // extra views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private WidgetStarringYouTrademarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The layout-assigned tag is removed from the view before setRootTag stores this binding
        // on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed inside the lock so invalidateAll, which sets them
            // under the same lock, cannot interleave with the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
