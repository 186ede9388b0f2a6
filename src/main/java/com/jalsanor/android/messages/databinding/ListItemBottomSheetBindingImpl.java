/*
 * Binding for a bottom sheet list row holding one button. Its constructor receives the button
 * directly rather than mapping a view tree. Its dirty flag starts at Java's default of 0, so
 * nothing is pending until invalidateAll sets 1 and requests a rebind.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

public final class ListItemBottomSheetBindingImpl extends ListItemBottomSheetBinding {

  public long mDirtyFlags;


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


  /**
   * Takes an optional binding component and the already found button. Because it never touches
   * mDirtyFlags, hasPendingBindings returns false after construction.
   */
  public ListItemBottomSheetBindingImpl(DataBindingComponent bindingComponent, View v, Button bottomSheetTextItem) {
    super(bindingComponent, v, 0, bottomSheetTextItem);
  }
}
