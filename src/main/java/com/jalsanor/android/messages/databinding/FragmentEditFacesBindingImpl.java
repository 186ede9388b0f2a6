/*
 * Builds the edit-faces binding from an inflated root and keeps a one-bit dirty state. The
 * constructor maps the views into three slots and hands them to the base class. It then sets the
 * bit and requests a rebind, and executeBindings clears it again.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalsanor.android.messages.R;

public final class FragmentEditFacesBindingImpl extends FragmentEditFacesBinding {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  @SuppressWarnings("unchecked")
  public FragmentEditFacesBindingImpl(@NonNull View root) {
    // Three slots: the root in slot 0, the swipe layout in slot 1 and the RecyclerView in slot 2,
    // which is why the casts read indexes 2 and 1.
    this(root, ViewDataBinding.mapBindings(root, 3, null, sViewsWithIds));
  }
  private FragmentEditFacesBindingImpl(View root, Object[] bindings) {
    super(null, root
        , (RecyclerView) bindings[2]
        , (SwipeRefreshLayout) bindings[1]
        );
    this.mDirtyFlags = -1L;
    ((FrameLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // The bit set just above makes hasPendingBindings true until the requested pass runs
    // executeBindings.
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
    // These ids are snake_case (swipe_refresh_layout, recycler_view), so the layout must declare
    // them under those names for slots 1 and 2 to be filled.
    sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
  }
}
