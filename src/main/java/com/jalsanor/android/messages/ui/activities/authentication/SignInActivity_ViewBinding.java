/*
 * Fills a SignInActivity's fields with the views of its inflated layout and routes taps on five
 * buttons to its sign-in methods through ButterKnife's Utils. Each clicked view is also kept here
 * so unbind() can detach its listener. unbind() then clears the activity's fields and may run only
 * once.
 */
package com.jalsanor.android.messages.ui.activities.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsanor.android.messages.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  protected T target;

  private View submitButtonView;
  private View facebookButtonView;
  private View twitterButtonView;
  private View googlePlusButtonView;
  private View forgotPasswordButtonView;

  @UiThread
  public SignInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw IllegalStateException naming the quoted field if the id is absent or,
    // for the AsType variant, if the view has another class.
    target.mEmailField = Utils.findRequiredViewAsType(source, R.id.act_sign_in_field_email,
        "field 'mEmailField'", MaterialEditText.class);
    target.mPasswordField = Utils.findRequiredViewAsType(source, R.id.act_sign_in_field_password,
        "field 'mPasswordField'", MaterialEditText.class);
    target.mTwitterButtonHidden = Utils.findRequiredViewAsType(source, R.id.twitter_button_hidden,
        "field 'mTwitterButtonHidden'", TwitterLoginButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.onesignal.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit_button, "method 'signInWithEmailPassword'");
    submitButtonView = view;
    // Debouncing drops taps that arrive before the previous one has been handled, so a double tap
    // on submit starts one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInWithEmailPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_button, "method 'signInWithFacebook'");
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInWithFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter_button, "method 'signInWithTwitter'");
    twitterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInWithTwitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.google_plus_button, "method 'signInWithGoogle'");
    googlePlusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInWithGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_button, "method 'showForgotPasswordActivity'");
    forgotPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showForgotPasswordActivity();
      }
    });
    // These are the same views as the clicked ones above, in the order of the @BindViews
    // annotation, so enableButtons() and disableButtons() act on the buttons wired here.
    target.buttons = Utils.listOf(
        Utils.findRequiredView(source, R.id.submit_button, "field 'buttons'"), 
        Utils.findRequiredView(source, R.id.forgot_password_button, "field 'buttons'"), 
        Utils.findRequiredView(source, R.id.facebook_button, "field 'buttons'"), 
        Utils.findRequiredView(source, R.id.twitter_button, "field 'buttons'"), 
        Utils.findRequiredView(source, R.id.google_plus_button, "field 'buttons'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmailField = null;
    target.mPasswordField = null;
    target.mTwitterButtonHidden = null;
    target.toolbar = null;
    target.buttons = null;

    // Each listener holds the activity, so it is removed before its view reference is dropped.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    twitterButtonView.setOnClickListener(null);
    twitterButtonView = null;
    googlePlusButtonView.setOnClickListener(null);
    googlePlusButtonView = null;
    forgotPasswordButtonView.setOnClickListener(null);
    forgotPasswordButtonView = null;

    this.target = null;
  }
}
