/*
 * Fills a loading-row holder's view fields from its item view and turns the error container into a
 * retry button. The constructor looks up mLoadingView, mNetworkErrorView, mErrorIconView and
 * mErrorTextView by id and attaches a debouncing listener that calls onRetryClick. unbind nulls
 * those fields and detaches the listener. A second unbind throws IllegalStateException.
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

import com.jalsanor.android.messages.R;

public class LoadingItemHolderDelegate$ViewHolder_ViewBinding<T extends LoadingItemHolderDelegate.ViewHolder> implements Unbinder {
  protected T target;

  private View view2131361936;

  @UiThread
  public LoadingItemHolderDelegate$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    // The error container is looked up once as a plain View so the listener can be attached to it,
    // then cast to LinearLayout for the field. A layout in which that id is some other type fails
    // at this point with an exception.
    view = Utils.findRequiredView(source, R.id.error_container, "field 'mNetworkErrorView' and method 'onRetryClick'");
    target.mNetworkErrorView = Utils.castView(view, R.id.error_container, "field 'mNetworkErrorView'", LinearLayout.class);
    view2131361936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    target.mErrorIconView = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'mErrorIconView'", ImageView.class);
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingView = null;
    target.mNetworkErrorView = null;
    target.mErrorIconView = null;
    target.mErrorTextView = null;

    view2131361936.setOnClickListener(null);
    view2131361936 = null;

    this.target = null;
  }
}
