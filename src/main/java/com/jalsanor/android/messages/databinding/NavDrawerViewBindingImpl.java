/*
 * Binding for a layout whose root is the navigation drawer view itself. mapBindings has no id
 * table or includes and a single slot. The constructor tags that root and calls invalidateAll to
 * mark one rebind. executeBindings only clears the flag, since nothing is bound.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.navigation.NavigationView;

public final class NavDrawerViewBindingImpl extends NavDrawerViewBinding {

  public long mDirtyFlags;


  public NavDrawerViewBindingImpl(View v) {
    // Size 1 with no includes or id table, so only slot 0, the root NavigationView, is filled.
    this(v, mapBindings(v, 1, null, null));
  }

  private NavDrawerViewBindingImpl(View v, Object[] bindings) {
    super(null, v, 0, (NavigationView) bindings[0]);
    mDirtyFlags = -1L;
    // The parent stores the root in navigationView, so this line clears the tag on the same object
    // held in slot 0.
    navigationView.setTag(null);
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
