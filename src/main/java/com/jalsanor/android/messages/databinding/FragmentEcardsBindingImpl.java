/*
 * Builds the e-cards binding from an inflated root and keeps a one-bit dirty state. The public
 * constructor maps the view tree into eight slots and passes them to the base class in its field
 * order. It then sets the dirty bit and requests a rebind; executeBindings clears the bit again.
 * invalidateAll repeats that mark-and-request step.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.EmptyResultView;

public final class FragmentEcardsBindingImpl extends FragmentEcardsBinding {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  @SuppressWarnings("unchecked")
  public FragmentEcardsBindingImpl(@NonNull View root) {
    // Eight slots: the root in slot 0 and the seven ids in slots 1 to 7. The casts below depend on
    // this numbering, for example slot 5 is errorContainer and slot 1 is the swipe layout.
    this(root, ViewDataBinding.mapBindings(root, 8, null, sViewsWithIds));
  }
  private FragmentEcardsBindingImpl(View root, Object[] bindings) {
    super(null, root
        , (LinearLayout) bindings[5]
        , (ImageView) bindings[6]
        , (TextView) bindings[7]
        , (ProgressBar) bindings[3]
        , (RecyclerView) bindings[2]
        , (SwipeRefreshLayout) bindings[1]
        );
    this.mDirtyFlags = -1L;
    EmptyResultView emptyView = (EmptyResultView) bindings[4];
    FrameLayout view0 = (FrameLayout) bindings[0];
    // Clears the FrameLayout root's tag before setRootTag records this binding on the root.
    view0.setTag(null);
    setRootTag(root);
    synchronized(this) {
        // Replaces the -1 set above with the single defined bit, so the rebind requested next runs
        // one pass, after which executeBindings returns the flags to zero.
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
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Sets the bit again and asks for a new pass, the same step as at construction.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts any id without storing a value.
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
  static {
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
