package com.jalsanor.android.messages.features.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;

public class BaseFloatingHeadActivity_ViewBinding implements Unbinder {
  public BaseFloatingHeadActivity target;

  public View view7f0a00fb;

  public BaseFloatingHeadActivity_ViewBinding(final BaseFloatingHeadActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View for the listener, then cast. A view of another type fails in
    // castView with the field name in the message.
    view = Utils.findRequiredView(source, R.id.current_head, "field 'mCurrentHeadView' and method 'onCurrentHeadClicked'");
    target.mCurrentHeadView = Utils.castView(view, R.id.current_head, "field 'mCurrentHeadView'", ImageView.class);
    view7f0a00fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCurrentHeadClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BaseFloatingHeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentHeadView = null;

    // Clearing the listener drops its captured reference to the activity.
    view7f0a00fb.setOnClickListener(null);
    view7f0a00fb = null;
  }
}
