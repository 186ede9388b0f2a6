/*
 * Exposes typed references to the e-cards list screen: a swipe-to-refresh layout, a RecyclerView,
 * a progress bar, and an error container with its icon and text. The static bind overloads resolve
 * a binding for an existing view tree against the fragment_ecards layout and cast the result. When
 * no component is given, they use DataBindingUtil's default.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentEcardsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public FragmentEcardsBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout errorContainer, ImageView errorIcon, TextView errorText,
      ProgressBar progressView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(0, _root, _bindingComponent);
    this.errorContainer = errorContainer;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Forwards with DataBindingUtil's default component, matching the two-argument call.
   */
  public static FragmentEcardsBinding bind(android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The fragment_ecards layout id selects the binding, which is then cast to this type.
   */
  public static FragmentEcardsBinding bind(android.view.View view, Object component) {
    return (FragmentEcardsBinding)bind(component, view, com.jalsanor.android.messages.R.layout.fragment_ecards);
  }
}
