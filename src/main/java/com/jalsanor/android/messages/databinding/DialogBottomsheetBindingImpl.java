/*
 * Implements a bottom sheet binding with one RecyclerView and no variables, passing the component,
 * the root, a zero and the list straight to the base constructor. It maps no views and neither
 * tags the root nor calls invalidateAll, so mDirtyFlags starts at zero. invalidateAll sets the
 * flag, hasPendingBindings tests it and executeBindings clears it, each under the object's lock.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public final class DialogBottomsheetBindingImpl extends DialogBottomsheetBinding {

  public long mDirtyFlags;

  public DialogBottomsheetBindingImpl(DataBindingComponent _bindingComponent, View _root,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, 0, recyclerView);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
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
}
