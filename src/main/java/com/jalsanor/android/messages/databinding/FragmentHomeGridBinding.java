/*
 * Gives typed, final references to the seven child views of the fragment_home_grid layout, so
 * callers use fields instead of looking views up by id. A concrete subclass passes the views into
 * the constructor, and the static bind methods turn an already inflated root view into an instance
 * of this type.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.widgets.EmptyResultView;

public abstract class FragmentHomeGridBinding extends ViewDataBinding {
  @NonNull
  public final EmptyResultView emptyView;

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

  public FragmentHomeGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyResultView emptyView, LinearLayout errorContainer, ImageView errorIcon,
      TextView errorText, ProgressBar progressView, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    // The base class keeps the binding component, the root view and the count of observed local
    // fields; the view fields are assigned only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.errorContainer = errorContainer;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Binds with the default binding component. The view must be the root of a fragment_home_grid
   * layout.
   */
  public static FragmentHomeGridBinding bind(@NonNull View view) {
    // Delegates to the two-argument overload with whatever component DataBindingUtil currently
    // holds as its default.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.fragment_home_grid, so the downcast holds only for a root
    // view that this layout produced.
    return (FragmentHomeGridBinding)bind(component, view, R.layout.fragment_home_grid);
  }
}
