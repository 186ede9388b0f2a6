/*
 * Wires PositionHeadActivity's skip and apply views to its skip and cropImage methods with
 * debouncing click listeners when constructed. It binds no fields. unbind removes both listeners
 * and drops the target, and a second call throws IllegalStateException.
 */
package com.jalsanor.android.messages.ui.activities.headcut.position;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;

public final class PositionHeadActivity_ViewBinding implements Unbinder {
  private PositionHeadActivity target;

  private View view2131362157;

  private View view2131361839;

  @UiThread
  public PositionHeadActivity_ViewBinding(final PositionHeadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.skipButton, "method 'skip'");
    view2131362157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    // The view with id applyButton triggers cropImage.
    view = Utils.findRequiredView(source, R.id.applyButton, "method 'cropImage'");
    view2131361839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cropImage();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131362157.setOnClickListener(null);
    view2131362157 = null;
    view2131361839.setOnClickListener(null);
    view2131361839 = null;

    target = null;
  }
}
