/*
 * Wires JawCutActivity's views and click handlers from a root view. It fills the toolbar, jaw
 * view, help layout and apply button fields, and routes clicks on the apply, show-help and
 * hide-help buttons to the matching activity methods through debouncing listeners. Each clicked
 * view is kept in a field so unbind can detach its listener; unbind clears every field and throws
 * if called a second time.
 */
package com.jalsanor.android.messages.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.ui.widgets.jaw.JawCutView;
import com.onesignal.R;

public class JawCutActivity_ViewBinding<T extends JawCutActivity> implements Unbinder {
  protected T target;

  private View view2131296302;

  private View view2131296583;

  private View view2131296427;

  @UiThread
  public JawCutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when a view is missing or has the wrong type, and name the
    // field or method in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mJawCutView = Utils.findRequiredViewAsType(source, com.jalsanor.android.messages.fbmessenger.R.id.jaw_cut_view, "field 'mJawCutView'", JawCutView.class);
    target.mHelpLayout = Utils.findRequiredView(source, com.jalsanor.android.messages.fbmessenger.R.id.help_layout, "field 'mHelpLayout'");
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.fbmessenger.R.id.apply_button, "field 'applyButton' and method 'applyButtonClick'");
    target.applyButton = view;
    view2131296302 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables on the next main-thread
    // pass, so a quick double tap calls applyButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyButtonClick();
      }
    });
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.fbmessenger.R.id.show_help_button, "method 'showHelpButtonClick'");
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHelpButtonClick();
      }
    });
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.fbmessenger.R.id.hide_help_button, "method 'hideHelpButtonClick'");
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideHelpButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mJawCutView = null;
    target.mHelpLayout = null;
    target.applyButton = null;

    // Listeners are removed so the views no longer keep the activity reachable through their click
    // handlers.
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;

    this.target = null;
  }
}
