/*
 * Connects a LoadingItemCreator.ViewHolder to its inflated layout. The constructor looks up four
 * views by id, stores them in the holder's fields and routes clicks on the error container to
 * onRetryClick. unbind reverses all of this and can run only once.
 */
package com.jalsanor.android.messages.ui.adapter.delegates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;

public class LoadingItemCreator$ViewHolder_ViewBinding<T extends LoadingItemCreator.ViewHolder> implements Unbinder {
  protected T target;

  private View errorContainerView;

  @UiThread
  public LoadingItemCreator$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field in
    // that error.
    view = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = view;
    view = Utils.findRequiredView(source, R.id.error_container, "field 'mNetworkErrorView' and method 'onRetryClick'");
    target.mNetworkErrorView = Utils.castView(view, R.id.error_container, "field 'mNetworkErrorView'", LinearLayout.class);
    // The error container is kept in this binding so unbind can later remove the click listener
    // set on it.
    errorContainerView = view;
    // Butter Knife's debouncing listener drops extra clicks that arrive before the main thread
    // gets past the first, so one tap starts one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    target.mErrorIconView = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'mErrorIconView'", ImageView.class);
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingView = null;
    target.mNetworkErrorView = null;
    target.mErrorIconView = null;
    target.mErrorTextView = null;

    // Clearing the listener drops the anonymous class's hold on target before the container
    // reference is cleared.
    errorContainerView.setOnClickListener(null);
    errorContainerView = null;

    this.target = null;
  }
}
