/*
 * Exposes typed references to a list screen with loading, empty and error states: a
 * swipe-to-refresh layout, a RecyclerView, a progress bar, an empty-result view and an error
 * container. The static bind overloads resolve a binding for an existing view tree against the
 * fragment_content layout and cast it. The subclass supplies the dirty flag handling.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalsanor.android.messages.ui.widgets.EmptyResultView;

public abstract class FragmentContentBinding extends ViewDataBinding {
  @NonNull
  public final EmptyResultView emptyView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public FragmentContentBinding(DataBindingComponent _bindingComponent, View _root,
      EmptyResultView emptyView, LinearLayout errorContainer, ProgressBar progressView,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(0, _root, _bindingComponent);
    this.emptyView = emptyView;
    this.errorContainer = errorContainer;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Forwards with DataBindingUtil's default component, matching the two-argument call.
   */
  public static FragmentContentBinding bind(android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The fragment_content layout id selects the binding, which is then cast to this type.
   */
  public static FragmentContentBinding bind(android.view.View view, Object component) {
    return (FragmentContentBinding)bind(component, view, com.jalsanor.android.messages.R.layout.fragment_content);
  }
}
