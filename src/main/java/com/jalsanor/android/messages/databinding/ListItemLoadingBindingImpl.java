/*
 * Connects a loading list row: a FrameLayout root holding a progress bar and an included
 * no-network widget with its own binding. The included binding is linked back to this one,
 * invalidated together with it, and run from executeBindings. This binding reports pending work
 * while either its own flag or the child's is set.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class ListItemLoadingBindingImpl extends ListItemLoadingBinding {
  /**
   * Declares that root slot 0 includes the widget_no_network layout, whose binding goes into slot
   * 1. The loading view is slot 2, so the array size is 3.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags = -1L;
  public final WidgetNoNetworkBindingImpl mboundView0;


  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] {"widget_no_network"}, new int[] {1}, new int[] {R.layout.widget_no_network});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.loading_view, 2);
  }


  public ListItemLoadingBindingImpl(View v) {
    this(v, mapBindings(v, 3, sIncludes, sViewsWithIds));
  }

  private ListItemLoadingBindingImpl(View v, Object[] bindings) {
    super(null, v, 0, (FrameLayout) bindings[0], (ProgressBar) bindings[2]);
    FrameLayout root = (FrameLayout) bindings[0];
    ProgressBar loadingView = (ProgressBar) bindings[2];
    root.setTag(null);
    // Slot 1 holds the binding object that mapBindings created for the included layout, not a
    // plain view.
    mboundView0 = (WidgetNoNetworkBindingImpl) bindings[1];

    if (mboundView0 != null) {
      // Links the child to this binding so the child is handled as part of this row instead of
      // scheduling on its own.
      mboundView0.mContainingBinding = this;
    }
    setRootTag(v);
    synchronized(this) {
      mDirtyFlags = (long) 1L;
    }
    // Invalidates the child as well, so its first pass runs along with this binding's first
    // rebind.
    mboundView0.invalidateAll();
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    // Runs the child's pending bindings after clearing this binding's own flag, so one
    // executeBindings call covers both.
    mboundView0.executeBindingsInternal();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    // Returns true when only the included widget still has work, even after this binding's own
    // flag is 0.
    if (mboundView0.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


}
