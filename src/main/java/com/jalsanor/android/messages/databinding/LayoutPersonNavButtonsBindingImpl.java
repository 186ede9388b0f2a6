/*
 * Connects a layout holding two person navigation buttons, next and skip, to its binding.
 * mapBindings places the root LinearLayout in slot 0 and the buttons in slots 1 and 2. The
 * constructor then tags the root and calls invalidateAll to schedule the first pass. The dirty
 * flag is the only state, cleared by executeBindings and read by hasPendingBindings.
 */
package com.jalsanor.android.messages.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.jalsanor.android.messages.R;

public final class LayoutPersonNavButtonsBindingImpl extends LayoutPersonNavButtonsBinding {

  /**
   * The next button is in slot 1 and the skip button in slot 2, so the array size is 3.
   */
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;


  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.personNextButton, 1);
    sViewsWithIds.put(R.id.personSkipButton, 2);
  }


  public LayoutPersonNavButtonsBindingImpl(View v) {
    this(v, mapBindings(v, 3, null, sViewsWithIds));
  }

  private LayoutPersonNavButtonsBindingImpl(View v, Object[] bindings) {
    super(null, v, (Button) bindings[1], (Button) bindings[2]);
    // Set to -1 first. invalidateAll then replaces it with 1 and requests the first rebind.
    mDirtyFlags = -1L;
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(v);
    invalidateAll();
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

  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = (long) 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


}
