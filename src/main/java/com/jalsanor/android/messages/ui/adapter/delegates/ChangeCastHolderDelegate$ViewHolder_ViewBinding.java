/*
 * Connects a change-cast holder's button to the holder's onChangeCastButtonClick and removes that
 * link again on unbind. The constructor finds the button by id, keeps it in view2131361881 and
 * attaches a debouncing click listener that filters out repeated taps arriving in quick
 * succession. unbind may run only once; a second call throws IllegalStateException because the
 * target has already been cleared.
 */
package com.jalsanor.android.messages.ui.adapter.delegates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;

public class ChangeCastHolderDelegate$ViewHolder_ViewBinding<T extends ChangeCastHolderDelegate.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener from the same view it was attached to.
   */
  private View view2131361881;

  @UiThread
  public ChangeCastHolderDelegate$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.change_cast_button, "method 'onChangeCastButtonClick'");
    view2131361881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCastButtonClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131361881.setOnClickListener(null);
    view2131361881 = null;

    this.target = null;
  }
}
