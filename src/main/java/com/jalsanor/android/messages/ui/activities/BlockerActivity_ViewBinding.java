/*
 * Binds BlockerActivity's button so that a tap calls openPlayStore, through a listener that
 * collapses rapid repeated clicks; unbind detaches that listener.
 */
package com.jalsanor.android.messages.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;

public class BlockerActivity_ViewBinding<T extends BlockerActivity> implements Unbinder {
  protected T target;

  private View buttonView;

  @UiThread
  public BlockerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button, "method 'openPlayStore'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlayStore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws, so the cleanup never runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener drops its reference to the activity along with the view reference.
    buttonView.setOnClickListener(null);
    buttonView = null;

    this.target = null;
  }
}
