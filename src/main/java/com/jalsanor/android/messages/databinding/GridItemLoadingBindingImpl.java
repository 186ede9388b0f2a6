/*
 * Binds a loading grid item whose FrameLayout root holds a progress bar and an included no-network
 * layout with its own binding. The included binding is a child: invalidateAll, hasPendingBindings
 * and executeBindings each pass through to it after handling this binding's own flag word.
 * Construction maps three slots, stores the child from slot 1, registers it as contained and only
 * then invalidates.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class GridItemLoadingBindingImpl extends GridItemLoadingBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the include at 1 and loading_view at 2. setIncludes says the
        // view at index 0 contains the widget_no_network layout, bound into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"widget_no_network"}, new int[]{1}, new int[]{R.layout.widget_no_network});
        SparseIntArray sparseIntArray = new SparseIntArray();
            sparseIntArray.put(R.id.loading_view, 2);
        sViewsWithIds = sparseIntArray;
    }

    public long mDirtyFlags = -1L;
    public final WidgetNoNetworkBindingImpl mboundView0;

    public GridItemLoadingBindingImpl(View root) {
        // Initialize mapped bindings
        this(root, ViewDataBinding.mapBindings(root, 3, sIncludes, sViewsWithIds));
    }

    private GridItemLoadingBindingImpl(View root, Object[] bindings) {
        super(null, root, (FrameLayout) bindings[0]);
        final FrameLayout imageItemView = (FrameLayout) bindings[0];
        final ProgressBar loadingView = (ProgressBar) bindings[2];
        // initialize
        imageItemView.setTag(null);
        // Assigned before invalidateAll below, which calls mboundView0.invalidateAll() and would
        // fail on a null field.
        this.mboundView0 = (WidgetNoNetworkBindingImpl) bindings[1];
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the included binding has any.
        if (mboundView0.hasPendingBindings()) {
      return true;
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
        executeBindingsOn(mboundView0);
    }
}
