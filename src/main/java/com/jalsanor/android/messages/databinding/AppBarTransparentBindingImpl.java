/*
 * Binds a transparent app bar layout that has a TouchTransparentToolbar and a title TextView, with
 * no variables. The toolbar field comes from slot 0 of the mapped array and the title from slot 1.
 * The dirty-flag methods only set, test and clear mDirtyFlags under the object's lock, so a
 * requested rebind does nothing but clear it.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.TouchTransparentToolbar;

public final class AppBarTransparentBindingImpl extends ViewDataBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title has an id entry; the toolbar needs none because it is taken from slot 0.
        sViewsWithIds.put(R.id.toolbarTitle, 1);
    }
    public final TouchTransparentToolbar toolbar;
    public final TextView toolbarTitle;

    public AppBarTransparentBindingImpl(View root) {
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }
    private AppBarTransparentBindingImpl(View root, Object[] bindings) {
        super(null, root, 0
            );
        this.mDirtyFlags = -1L;
        this.toolbar = (TouchTransparentToolbar) bindings[0];
        // Clears the toolbar's view tag before setRootTag stores this binding on the root.
        this.toolbar.setTag(null);
        this.toolbarTitle = (TextView) bindings[1];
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
