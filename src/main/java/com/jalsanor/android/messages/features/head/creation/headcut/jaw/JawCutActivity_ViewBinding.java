/*
 * Finds the toolbar, jaw cut view, help layout, controls container and three buttons in a layout,
 * stores views on the activity and wires each button's click to an activity method through a
 * debouncing listener. The three button views are also kept on this binding so unbind can detach
 * their listeners after clearing the activity's fields. A missing required view makes the
 * constructor throw.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.jaw;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.widgets.jaw.JawCutView;

public class JawCutActivity_ViewBinding implements Unbinder {
  public JawCutActivity target;

  public View view7f0a0077;

  public View view7f0a02be;

  public View view7f0a017c;

  public JawCutActivity_ViewBinding(final JawCutActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mJawCutView = Utils.findRequiredViewAsType(source, R.id.jaw_cut_view, "field 'mJawCutView'", JawCutView.class);
    target.mHelpLayout = Utils.findRequiredView(source, R.id.help_layout, "field 'mHelpLayout'");
    // One lookup serves both the mApplyButton field and its click handler.
    view = Utils.findRequiredView(source, R.id.apply_button, "field 'mApplyButton' and method 'applyButtonClick'");
    target.mApplyButton = view;
    view7f0a0077 = view;
    // DebouncingOnClickListener drops a click that arrives too soon after one it has just handled,
    // so a quick double tap does not call applyButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.applyButtonClick();
      }
    });
    target.controlsContainer = Utils.findRequiredView(source, R.id.controlsContainer, "field 'controlsContainer'");
    // The help buttons are not stored on the activity, only in the fields here, which unbind needs
    // to remove their listeners.
    view = Utils.findRequiredView(source, R.id.show_help_button, "method 'showHelpButtonClick'");
    view7f0a02be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showHelpButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_help_button, "method 'hideHelpButtonClick'");
    view7f0a017c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.hideHelpButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    JawCutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mJawCutView = null;
    target.mHelpLayout = null;
    target.mApplyButton = null;
    target.controlsContainer = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    view7f0a0077.setOnClickListener(null);
    view7f0a0077 = null;
    view7f0a02be.setOnClickListener(null);
    view7f0a02be = null;
    view7f0a017c.setOnClickListener(null);
    view7f0a017c = null;
  }
}
