/*
 * Binds JawCutActivity's toolbar, jaw cut view, help layout and apply button by id when
 * constructed. It also wires the apply, show-help and hide-help views to the activity's click
 * methods through debouncing listeners. Each clicked view is kept in a field so unbind can detach
 * its listener. unbind clears the activity's bound fields and these listeners, and works once: a
 * second call throws IllegalStateException.
 */
package com.jalsanor.android.messages.ui.activities.headcut.jaw;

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

  private View view2131361840;

  private View view2131362154;

  private View view2131361982;

  @UiThread
  public JawCutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is not found under source, so each of these ids must exist
    // in the inflated layout.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mJawCutView = Utils.findRequiredViewAsType(source, com.jalsanor.android.messages.R.id.jaw_cut_view, "field 'mJawCutView'", JawCutView.class);
    target.mHelpLayout = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.help_layout, "field 'mHelpLayout'");
    // One lookup serves both purposes: the apply button is stored on the activity and also given
    // the click listener for applyButtonClick.
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.apply_button, "field 'mApplyButton' and method 'applyButtonClick'");
    target.mApplyButton = view;
    view2131361840 = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, which
    // keeps a double tap from starting two applies.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyButtonClick();
      }
    });
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.show_help_button, "method 'showHelpButtonClick'");
    view2131362154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHelpButtonClick();
      }
    });
    view = Utils.findRequiredView(source, com.jalsanor.android.messages.R.id.hide_help_button, "method 'hideHelpButtonClick'");
    view2131361982 = view;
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
    // target also acts as the "still bound" flag. It is nulled at the end, which makes a repeat
    // call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mJawCutView = null;
    target.mHelpLayout = null;
    target.mApplyButton = null;

    // Removing the listeners stops the views from holding the activity through these anonymous
    // listeners.
    view2131361840.setOnClickListener(null);
    view2131361840 = null;
    view2131362154.setOnClickListener(null);
    view2131362154 = null;
    view2131361982.setOnClickListener(null);
    view2131361982 = null;

    this.target = null;
  }
}
