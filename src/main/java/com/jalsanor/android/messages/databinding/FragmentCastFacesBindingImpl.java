package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Extends ViewDataBinding directly and holds its single RecyclerView itself, with no abstract
 * base.
 */
public final class FragmentCastFacesBindingImpl extends ViewDataBinding {

  public long mDirtyFlags;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentCastFacesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, RecyclerView recyclerView) {
    // No local fields are observed, so onFieldChange always returns false and only executeBindings
    // changes the flags.
    super(0, root, bindingComponent);
    this.recyclerView = recyclerView;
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
    return false;
  }
}
