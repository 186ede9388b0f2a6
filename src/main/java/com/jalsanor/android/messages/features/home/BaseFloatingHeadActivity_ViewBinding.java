package com.jalsanor.android.messages.features.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;

public class BaseFloatingHeadActivity_ViewBinding implements Unbinder {
  public BaseFloatingHeadActivity target;

  public BaseFloatingHeadActivity_ViewBinding(final BaseFloatingHeadActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View, then cast. A view of another type fails in castView with the
    // field name in the message.
    view = Utils.findRequiredView(source, R.id.current_head, "field 'mCurrentHeadView'");
    target.mCurrentHeadView = Utils.castView(view, R.id.current_head, "field 'mCurrentHeadView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseFloatingHeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentHeadView = null;
  }
}
