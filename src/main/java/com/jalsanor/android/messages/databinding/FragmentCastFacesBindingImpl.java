/*
 * Holds the binding state for the cast-faces screen: a single dirty flag word and no observed
 * fields.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the single RecyclerView, which its binding class holds.
 */
public final class FragmentCastFacesBindingImpl extends FragmentCastFacesBinding {

  /**
   * Zero after executeBindings. hasPendingBindings reports any nonzero value, and every access is
   * synchronized on this.
   */
  public long mDirtyFlags;

  public FragmentCastFacesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, RecyclerView recyclerView) {
    super(bindingComponent, root, 0, recyclerView);
  }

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
    // With nothing observed, no field change triggers a rebind.
    return false;
  }
}
