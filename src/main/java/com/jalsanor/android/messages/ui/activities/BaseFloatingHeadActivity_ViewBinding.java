/*
 * Binds BaseFloatingHeadActivity's head view: the constructor looks up the required current_head
 * view, casts it into mCurrentHeadView and routes its clicks to onCurrentHeadClicked, and unbind
 * reverses all three.
 */
package com.jalsanor.android.messages.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;

public class BaseFloatingHeadActivity_ViewBinding<T extends BaseFloatingHeadActivity> implements Unbinder {
  protected T target;

  private View currentHeadView;

  @UiThread
  public BaseFloatingHeadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.current_head, "field 'mCurrentHeadView' and method 'onCurrentHeadClicked'");
    target.mCurrentHeadView = Utils.castView(view, R.id.current_head, "field 'mCurrentHeadView'", ImageView.class);
    currentHeadView = view;
    // The debouncing listener collapses rapid repeated clicks into one, so the edit screen is not
    // started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentHeadClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCurrentHeadView = null;

    currentHeadView.setOnClickListener(null);
    currentHeadView = null;

    this.target = null;
  }
}
