/*
 * Drives account registration: it checks the email and password the user typed, sends them to the
 * account manager with the provider info from the starting intent, and routes the result to a
 * welcome screen or to error dialogs. onCreate reads the provider info, prefills the email, and
 * installs the field validators and the clickable legal links. register() runs on the submit tap
 * and subscribes to the register call on the main thread. Its two callbacks, processServerResult
 * and processError, share the loading dialog and report outcomes to analytics, with
 * processUserCreationError turning server field errors into messages and a reason.
 */
package com.jalsanor.android.messages.ui.activities.authentication;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.Event.Auth.RegisterError.Reason;
import com.jalsanor.android.messages.analytics.HeadLocationType;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.api.model.errors.CreateUserError;
import com.jalsanor.android.messages.api.model.errors.LoginError;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.networking.RetrofitException;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.activities.BlockerActivity;
import com.jalsanor.android.messages.ui.activities.WelcomeActivity;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.Utils;
import com.jalsanor.android.messages.utilities.validators.EmailValidator;
import com.jalsanor.android.messages.utilities.validators.EmptyFieldValidator;
import com.jalsanor.android.messages.utilities.validators.MinimumLengthValidator;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class RegisterActivity extends BaseActivity {
  /**
   * Phrases that must appear verbatim in the legal copy; each span covers exactly the phrase's
   * length, for example 16 characters for the terms phrase and 14 for the policy phrase.
   */
  private static final String TERMS_OF_SERVICE = "Terms of Service";
  private static final String PRIVACY_POLICY = "Privacy Policy";

  /**
   * Maps a provider type to the message shown when the server reports an identities error for that
   * provider. Types not listed, such as "email", fall back to the server's own text.
   */
  private Map<String, Integer> mSocialErrors = new HashMap<String, Integer>() {{
    put("facebook", R.string.error_message_facebook_auth);
    put("twitter", R.string.error_message_twitter_auth);
    put("google", R.string.error_message_google_auth);
  }};

  @BindView(R.id.act_register_field_email)
  protected MaterialEditText mEmailField;
  @BindView(R.id.act_register_field_password)
  protected MaterialEditText mPasswordField;
  @BindView(R.id.act_register_legal_copy)
  protected TextView mLegalCopyView;
  @BindView(R.id.toolbar)
  protected Toolbar toolbar;

  /**
   * Null when the screen was opened without a provider extra; register() then creates an "email"
   * provider from the typed values.
   */
  private AccountProviderInfo mProviderInfo;

  @Override
  public int getContentViewId() {
    return R.layout.activity_register;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    JJApp.getAppComponent().inject(this);

    setSupportActionBar(toolbar);
    // getSupportActionBar() is non-null here because a toolbar was just installed.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    mProviderInfo = getIntent().getParcelableExtra("com.jalsanor.android.messages.ui.authenticationactivity.EXTRA_PROVIDER_INFO");
    if(mProviderInfo != null) { //Prefill the email known from the provider, if any
      String email = mProviderInfo.getEmail();
      if (email != null) {
        mEmailField.setText(email);
      }
    }

    // The email must be non-empty and well formed. The password must be non-empty and at least 6
    // characters, the same limit that is substituted into its error message.
    mEmailField.addValidator(new EmptyFieldValidator(getString(R.string.error_message_no_email)));
    mEmailField.addValidator(new EmailValidator(getString(R.string.error_message_bad_email)));
    mPasswordField.addValidator(new EmptyFieldValidator(getString(R.string.error_message_no_password)));

    mPasswordField.addValidator(new MinimumLengthValidator(
        getString(R.string.error_message_too_short_password, 6),
        6));

    setupTermsAndPolicyLinks();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mAnalyticsHelper.sendScreen(this, Screen.AUTH_REGISTER);
  }

  @OnClick(R.id.submit_button)
  void register() {
    String email = mEmailField.getText().toString();
    String password = mPasswordField.getText().toString();
    // Built from the typed values on the first tap and reused on later taps, since it is only
    // created while null.
    if (mProviderInfo == null) {
      mProviderInfo = new AccountProviderInfo("email", null, null, null, email, password);
    }

    //Do the check for blank field here, before validators, so the analytics logs only the error from the first check
    boolean requiredFieldsBlank = false;
    if (email.isEmpty() || password.isEmpty()) {
      requiredFieldsBlank = true;
      mAnalyticsHelper.logRegisterError(mProviderInfo,
          Reason.EmailOrPasswordLeftBlank.INSTANCE);
    }

    // The && skips password validation when the email fails, so password errors appear only once
    // the email passes. A failure with no blank field logs the incorrect-input reason, so each
    // failed tap logs exactly one reason.
    if (mEmailField.validate() && mPasswordField.validate()) {
      Dialog dialog = showLoadingDialog(R.string.authenticating, false);
      // Callbacks are moved to the main thread because both dismiss the dialog and touch views;
      // the dialog is passed to them instead of being stored.
      accountManager
          .register(email, password, mProviderInfo).observeOn(AndroidSchedulers.mainThread())
          .subscribe(userInfo -> processServerResult(dialog),
              throwable -> processError(dialog, throwable, email, password));
    } else if (!requiredFieldsBlank) {
      mAnalyticsHelper.logRegisterError(mProviderInfo,
          Reason.EmailOrPasswordIncorrect.INSTANCE);
    }
  }

  private void setupTermsAndPolicyLinks() {
    String copy = getString(R.string.register_legal_copy);

    ClickableSpan terms = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        Utils.openTermsOfService(RegisterActivity.this);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        ds.setColor(ResourcesCompat.getColor(getResources(), R.color.text_light_grey, null));
      }
    };

    ClickableSpan pp = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        Utils.openPrivacyPolicy(RegisterActivity.this);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        ds.setColor(ResourcesCompat.getColor(getResources(), R.color.text_light_grey, null));
      }
    };

    // indexOf returns -1 when a phrase is missing, and setSpan then throws, so the
    // register_legal_copy string must contain both phrases.
    int termsPos = copy.indexOf(TERMS_OF_SERVICE);
    int privacyPolicyPos = copy.indexOf(PRIVACY_POLICY);

    SpannableString spannableText = new SpannableString(copy);
    spannableText.setSpan(terms, termsPos, termsPos + TERMS_OF_SERVICE.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableText.setSpan(pp, privacyPolicyPos, privacyPolicyPos + PRIVACY_POLICY.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    mLegalCopyView.setText(spannableText);
    mLegalCopyView.setMovementMethod(LinkMovementMethod.getInstance());
    mLegalCopyView.setHighlightColor(Color.TRANSPARENT);
  }

  private void processServerResult(Dialog progressDialog) {
    // isLive() gates all UI work because the result may arrive after the activity is gone; in that
    // case success is not logged either.
    if (isLive()) {
      progressDialog.dismiss();

      startActivityFromNewTask(new Intent(this, WelcomeActivity.class));
      finish();
      mAnalyticsHelper.logRegisterSuccess(mProviderInfo);
      mPreferences.setHeadLocationType(HeadLocationType.FirstTimeUserExperience);
    }
  }

  private void processError(Dialog dialog, Throwable throwable, String email, String password) {
    // Defaults to Other. If the activity is no longer live, the reason stays Other and is still
    // logged. For network errors it is cleared, so those are not logged as register errors.
    Reason reason = Reason.Other.INSTANCE;
    if (isLive()) {
      dialog.dismiss();
      if (Utils.isNetworkError(throwable)) {
        DialogFactory.showErrorMessage(this, R.string.error_message_check_internet);
        reason = null;
      } else {
        Log.e(TAG, "Register error", throwable);
        String error = "";
        if (throwable instanceof CreateUserError) {
          reason = processUserCreationError((CreateUserError) throwable, reason);
        } else if (throwable instanceof LoginError) {
          // The button opens SignInActivity with the same email and password, and that screen
          // signs in with them automatically on its first start.
          DialogFactory.getErrorDialog(this, R.string.error_message_login_after_registration)
              .setPositiveButton(R.string.log_in, (dialogInterface, i) -> {
                startActivityFromNewTask(SignInActivity.getIntent(this, email, password));
              }).show();
        } else if (throwable instanceof RetrofitException) {
          // Only this branch fills error; for example, a 409 response gives "responseCode:409".
          // The other branches send an empty string with the failure event.
          error = "responseCode:" + ((RetrofitException) throwable).getResponse().code();
          DialogFactory.showErrorMessage(this, R.string.error_message_something_went_wrong);
        } else if (throwable instanceof UpdateRequiredException) {
          BlockerActivity.launchNoHistory(this);
        } else {
          DialogFactory.showErrorMessage(this, R.string.error_message_something_went_wrong);
          Log.c(TAG, "Registration error", throwable);
        }
        mAnalyticsHelper.sendAuthEvent("Reg - Failure", error);
      }
    }
    if(reason != null) {
      mAnalyticsHelper.logRegisterError(mProviderInfo, reason);
    }
  }

  private Reason processUserCreationError(CreateUserError
                                                      userError, Reason reason) {
    // Shows the server's per-field messages directly on the inputs.
    mEmailField.setError(userError.getEmailError());
    mPasswordField.setError(userError.getPasswordError());
    String identitiesError = userError.getIdentitiesError();
    if (identitiesError != null) {
      // Example: an identities error on a "google" registration shows
      // R.string.error_message_google_auth instead of the server text.
      if (mSocialErrors.containsKey(mProviderInfo.getProviderType())) {
        DialogFactory.showErrorMessage(this, mSocialErrors.get(mProviderInfo.getProviderType()));
      } else {
        DialogFactory.showErrorMessage(this, identitiesError);
      }
    }

    // An email already taken outranks plain field errors. With neither, the incoming reason (Other
    // from processError) is returned unchanged.
    if(userError.isEmailAlreadyTaken()) {
      reason = Reason.EmailAlreadyBeingUsed.INSTANCE;
    } else if (userError.getEmailError() != null || userError.getPasswordError() != null) {
      reason = Reason.EmailOrPasswordIncorrect.INSTANCE;
    }
    return reason;
  }
}
