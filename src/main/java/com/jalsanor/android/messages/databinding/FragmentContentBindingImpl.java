/*
 * Supplies the dirty flag handling for the content list screen and the table that numbers its
 * id-bearing views. Slot 0 is left for the root and the ids take slots 1 to 7. executeBindings
 * only resets the flags, so a pass changes no view.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.EmptyResultView;

public final class FragmentContentBindingImpl extends FragmentContentBinding {
  public static final SparseIntArray sViewsWithIds;

  /**
   * Nonzero means a pass is pending. executeBindings resets it to zero under the same lock that
   * hasPendingBindings reads it with.
   */
  public long mDirtyFlags;

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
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
    // Nothing is observed, so field changes never request a rebind.
    return false;
  }

  public FragmentContentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, EmptyResultView emptyView, LinearLayout errorContainer,
      ProgressBar progressView, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(bindingComponent, root, emptyView, errorContainer, progressView, recyclerView, swipeRefreshLayout
        );
  }
  static {
    // Slot numbers follow the put order: swipeRefreshLayout gets 1 and errorText gets 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.progressView, 3);
    sViewsWithIds.put(R.id.emptyView, 4);
    sViewsWithIds.put(R.id.errorContainer, 5);
    sViewsWithIds.put(R.id.errorIcon, 6);
    sViewsWithIds.put(R.id.errorText, 7);
  }
}
