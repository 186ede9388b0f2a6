/*
 * Gives typed access to the views of an already inflated revamped_fragment_content layout: an
 * empty-result view, an error container, a progress bar, a RecyclerView and a SwipeRefreshLayout.
 * bind(View) supplies the default binding component and defers to bind(View, Object). That
 * overload asks ViewDataBinding to attach a binding to the existing view tree for this layout id
 * rather than inflating a new one.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalsanor.android.messages.ui.widgets.EmptyResultView;

public abstract class RevampedFragmentContentBinding extends ViewDataBinding {
  public final EmptyResultView emptyView;

  public final LinearLayout errorContainer;

  public final ProgressBar homeProgressView;

  public final RecyclerView revampedHomeHorizontalLists;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public RevampedFragmentContentBinding(DataBindingComponent component, View view,
      EmptyResultView emptyView, LinearLayout errorContainer,
      ProgressBar homeProgressView, RecyclerView revampedHomeHorizontalLists,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(component, view, 0);
    this.emptyView = emptyView;
    this.errorContainer = errorContainer;
    this.homeProgressView = homeProgressView;
    this.revampedHomeHorizontalLists = revampedHomeHorizontalLists;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public static RevampedFragmentContentBinding bind(android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was built from revamped_fragment_content; a binding of another type
   * would raise a ClassCastException here.
   */
  public static RevampedFragmentContentBinding bind(android.view.View view, Object component) {
    return (RevampedFragmentContentBinding)bind(component, view, com.jalsanor.android.messages.R.layout.revamped_fragment_content);
  }
}
