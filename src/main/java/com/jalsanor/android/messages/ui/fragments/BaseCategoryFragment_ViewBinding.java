/*
 * Binds a BaseCategoryFragment's list screen from a layout root: swipe refresh, recycler,
 * progress, empty and error views. Debounced clicks on the error container go to retryViewClick.
 * The error container is the only view this class keeps, so unbind can remove its listener before
 * it nulls the fragment's fields and the target.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.widgets.EmptyResultView;

public class BaseCategoryFragment_ViewBinding<T extends BaseCategoryFragment> implements Unbinder {
  protected T target;

  /**
   * The error container, kept only so unbind can clear its click listener.
   */
  private View view2131361936;

  @UiThread
  public BaseCategoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The progress view is bound untyped, so any View in the layout fits.
    target.mProgressView = Utils.findRequiredView(source, R.id.progress_view, "field 'mProgressView'");
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyResultView.class);
    // Looked up once for both the field and the retry listener, so both always refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.error_container, "field 'mLoadingErrorView' and method 'retryViewClick'");
    target.mLoadingErrorView = view;
    view2131361936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryViewClick();
      }
    });
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorTextView'", TextView.class);
    target.mErrorIconView = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'mErrorIconView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mProgressView = null;
    target.mEmptyView = null;
    target.mLoadingErrorView = null;
    target.mErrorTextView = null;
    target.mErrorIconView = null;

    view2131361936.setOnClickListener(null);
    view2131361936 = null;

    this.target = null;
  }
}
