/*
 * Holds an EmptyResultView and a RecyclerView from the fragment_user_activity layout. The static
 * bind overloads attach this binding to an already inflated root of that layout. The one-argument
 * form passes the default component to the two-argument form, which looks up the layout's binder
 * and casts it.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.ui.widgets.EmptyResultView;

public abstract class FragmentUserActivityBinding extends ViewDataBinding {
  public static final int $r8$clinit;

  static {
    $r8$clinit = 0;
  }

  @NonNull
  public final EmptyResultView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentUserActivityBinding(DataBindingComponent _bindingComponent, View _root,
      EmptyResultView emptyView, RecyclerView recyclerView) {
    // Zero observable local fields, so no bound variable triggers rebinding.
    super(_bindingComponent, _root, 0);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  public static FragmentUserActivityBinding bind(android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUserActivityBinding bind(android.view.View view, Object component) {
    return (FragmentUserActivityBinding)bind(component, view, com.jalsanor.android.messages.R.layout.fragment_user_activity);
  }
}
