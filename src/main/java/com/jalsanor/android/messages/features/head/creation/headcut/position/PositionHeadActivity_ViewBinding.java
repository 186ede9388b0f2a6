/*
 * Connects a PositionHeadActivity to two buttons in its layout. The constructor finds the skip and
 * apply views and attaches debounced click listeners that call the activity's skip and cropImage
 * methods, keeping each view in a field. unbind reverses this once by clearing the target,
 * detaching both listeners and dropping the view references.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;

public final class PositionHeadActivity_ViewBinding implements Unbinder {
  public PositionHeadActivity target;

  public View view7f0a0255;

  public View view7f0a005a;

  @UiThread
  public PositionHeadActivity_ViewBinding(final PositionHeadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.skipButton, "method 'skip'");
    view7f0a0255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.applyButton, "method 'cropImage'");
    view7f0a005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cropImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws here because target is already null, so the listeners are
    // detached only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0255.setOnClickListener(null);
    view7f0a0255 = null;
    view7f0a005a.setOnClickListener(null);
    view7f0a005a = null;
  }
}
