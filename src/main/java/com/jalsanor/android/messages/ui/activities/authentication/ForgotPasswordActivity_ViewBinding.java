/*
 * Butter Knife binding for ForgotPasswordActivity. The constructor finds the email field, submit
 * button and toolbar in the source view, stores them in the target's fields and routes submit
 * clicks to resetPassword; unbind undoes all of it. Each required lookup throws if its view is
 * absent from the layout.
 */
package com.jalsanor.android.messages.ui.activities.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
  protected T target;

  private View submitButtonView;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEmailField = Utils.findRequiredViewAsType(source, R.id.act_forgot_password_field_email, "field 'mEmailField'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'resetPassword'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    // The button is kept so unbind can remove its click listener.
    submitButtonView = view;
    // A debouncing listener drops rapid repeat clicks, so a quick double tap does not start two
    // reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, com.onesignal.R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmailField = null;
    target.mSubmitButton = null;
    target.toolbar = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    this.target = null;
  }
}
