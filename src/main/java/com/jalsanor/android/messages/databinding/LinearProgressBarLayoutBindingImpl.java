/*
 * Connects a loading dialog layout with a label, a progress bar and a percent text to its binding.
 * Only the progress bar and the percent text reach the parent. The constructor marks one pending
 * rebind, and executeBindings clears that mark, since no data feeds the views.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class LinearProgressBarLayoutBindingImpl extends LinearProgressBarLayoutBinding  {

  /**
   * The root RelativeLayout is slot 0 and the label, bar and percent fill slots 1 to 3, hence the
   * size 4.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * Starts as -1, all bits set. The constructor narrows it to 1, so hasPendingBindings is true
   * until the first executeBindings either way.
   */
  public long mDirtyFlags = -1L;


  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.dialog_loader_loading_tv, 1);
    sViewsWithIds.put(R.id.progress_bar, 2);
    sViewsWithIds.put(R.id.progress_percent, 3);
  }


  public LinearProgressBarLayoutBindingImpl(View v) {
    this(v, ViewDataBinding.mapBindings(v, 4, null, sViewsWithIds));
  }

  // the mapped views are needed in the super call, so they are mapped once up front
  private LinearProgressBarLayoutBindingImpl(View v, Object[] bindings) {
    // The parent takes only the progress bar (slot 2) and percent text (slot 3). The loading label
    // in slot 1 is not passed on.
    super(null, v, (ProgressBar) bindings[2], (TextView) bindings[3]);
    TextView dialogLoaderLoadingTv = (TextView) bindings[1];
    ((RelativeLayout) bindings[0]).setTag(null);
    setRootTag(v);
    synchronized(this) {
      mDirtyFlags = (long) 1L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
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
