/*
 * Abstract data-binding class that exposes a layout's NavigationView as a final field; the
 * constructor passes the binding component, root view and local field count to ViewDataBinding and
 * stores the view.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.navigation.NavigationView;

@SuppressWarnings("unused")
public abstract class NavDrawerViewBinding extends ViewDataBinding {

  @NonNull
  public final NavigationView navigationView;

  public NavDrawerViewBinding(@Nullable final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount,
      @NonNull final NavigationView navigationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationView = navigationView;
  }
}
