/*
 * Binds the three social switches and their labels from a layout root into an
 * AccountSocialsFragment's fields. findRequiredViewAsType fails if a view is missing or has the
 * wrong type. No click listeners are set, so unbind only nulls the six fields and the target, and
 * a second unbind throws.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;

public class AccountSocialsFragment_ViewBinding<T extends AccountSocialsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AccountSocialsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // These switch ids are the ones onCheckedChanged switches on, so the ids, these fields and
    // that switch statement have to change together.
    target.mFacebookSwitch = Utils.findRequiredViewAsType(source, R.id.fb_social_switch, "field 'mFacebookSwitch'", Switch.class);
    target.mGooglePlusSwitch = Utils.findRequiredViewAsType(source, R.id.gp_social_switch, "field 'mGooglePlusSwitch'", Switch.class);
    target.mTwitterSwitch = Utils.findRequiredViewAsType(source, R.id.tw_social_switch, "field 'mTwitterSwitch'", Switch.class);
    target.mFacebookLabel = Utils.findRequiredViewAsType(source, R.id.fb_switch_label, "field 'mFacebookLabel'", TextView.class);
    target.mGooglePlusLabel = Utils.findRequiredViewAsType(source, R.id.gp_switch_label, "field 'mGooglePlusLabel'", TextView.class);
    target.mTwitterLabel = Utils.findRequiredViewAsType(source, R.id.tw_switch_label, "field 'mTwitterLabel'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFacebookSwitch = null;
    target.mGooglePlusSwitch = null;
    target.mTwitterSwitch = null;
    target.mFacebookLabel = null;
    target.mGooglePlusLabel = null;
    target.mTwitterLabel = null;

    this.target = null;
  }
}
