/*
 * Handles sign-in by email and password or through a social provider, handing each attempt to the
 * login view model and disabling the buttons while it runs. The email and password fields are
 * validated before a login starts, and each failed check is logged with one analytics reason. When
 * started through getIntent with credentials, onCreate prefills the fields and sets a flag that
 * onStart consumes to sign in once. A second flag tells the next onResume to leave the buttons
 * disabled.
 */
package com.jalsanor.android.messages.ui.activities.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.Event;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.utilities.validators.EmailValidator;
import com.jalsanor.android.messages.utilities.validators.EmptyFieldValidator;
import com.jalsanor.android.messages.utilities.validators.MinimumLengthValidator;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.List;

public class SignInActivity extends AuthenticationActivity {
    /**
     * Keys shared by getIntent and onCreate; only the presence of the email key triggers the
     * automatic sign-in.
     */
    private static final String EXTRA_EMAIL = "extra_email";
    private static final String EXTRA_PASSWORD = "extra_password";

    /**
     * enableButtons() and disableButtons() switch all five buttons together.
     */
    @BindViews({R.id.submit_button, R.id.forgot_password_button, R.id.facebook_button, R.id.twitter_button,
            R.id.google_plus_button})
    protected List<View> buttons;
    @BindView(R.id.act_sign_in_field_email)
    protected MaterialEditText mEmailField;
    @BindView(R.id.act_sign_in_field_password)
    protected MaterialEditText mPasswordField;
    @BindView(R.id.twitter_button_hidden)
    protected TwitterLoginButton mTwitterButtonHidden;
    @BindView(com.onesignal.R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * True only between onCreate and onStart of a fresh launch that carries credentials.
     */
    private boolean mLoginOnStart;
    private boolean mKeepButtonsOnResume;

    @Override
    public int getContentViewId() {
        return com.jalsanor.android.messages.fbmessenger.R.layout.activity_sign_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JJApp.getAppComponent().inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The hidden Twitter button is configured here so signInWithTwitter() can click it later.
        mLoginViewModel.setUpTwitterLoginButton(mTwitterButtonHidden);

        mEmailField.addValidator(new EmptyFieldValidator(getString(com.jalsanor.android.messages.fbmessenger.R.string.error_message_no_email)));
        mEmailField.addValidator(new EmailValidator(getString(com.jalsanor.android.messages.fbmessenger.R.string.error_message_bad_email)));

        mPasswordField.addValidator(new EmptyFieldValidator(getString(com.jalsanor.android.messages.fbmessenger.R.string.error_message_no_password)));
        mPasswordField.addValidator(new MinimumLengthValidator(
                getString(com.jalsanor.android.messages.fbmessenger.R.string.error_message_too_short_password, 6),
                6));

        // The savedInstanceState check keeps a recreated activity, for example after rotation,
        // from refilling the fields and signing in a second time.
        if (savedInstanceState == null && getIntent().getExtras() != null
            && getIntent().getExtras().containsKey(EXTRA_EMAIL)) {
            mEmailField.setText(getIntent().getStringExtra(EXTRA_EMAIL));
            mPasswordField.setText(getIntent().getStringExtra(EXTRA_PASSWORD));
            mLoginOnStart = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mLoginOnStart) {
            signInWithEmailPassword();
            // Cleared so a later onStart after returning to the screen does not sign in again. The
            // second flag makes the onResume that follows keep the buttons disabled.
            mLoginOnStart = false;
            mKeepButtonsOnResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-enables the buttons, undoing disableButtons() from a login started
        // before the screen was left, except right after the automatic sign-in from onStart.
        if (!mKeepButtonsOnResume) {
            enableButtons();
        }
        mKeepButtonsOnResume = false;
        mAnalyticsHelper.sendScreen(this, Screen.AUTH_LOGIN);
    }

    @Override
    protected void enableButtons() {
        ButterKnife.apply(buttons, (view, index) -> view.setEnabled(true));
    }

    @Override
    protected void disableButtons() {
        ButterKnife.apply(buttons, (view, index) -> view.setEnabled(false));
    }

    @OnClick(R.id.submit_button)
    void signInWithEmailPassword() {
        String email = mEmailField.getText().toString();
        String password = mPasswordField.getText().toString();

        //Do the check for blank field here, before validators, so the analytics logs only the error from the first check
        boolean requiredFieldsBlank = false;
        if (email.isEmpty() || password.isEmpty()) {
            requiredFieldsBlank = true;
            mAnalyticsHelper.logLoginError("email",
                    Event.Auth.LoginError.Reason.EmailOrPasswordBlank.INSTANCE);
        }

        if (mEmailField.validate()) {
            if(mPasswordField.validate()) {
                // Disabled before the login starts so a second attempt cannot begin while it runs.
                disableButtons();
                mLoginViewModel.startEmailPasswordLogin(email, password);
            } else if(!requiredFieldsBlank) { //if validation failed but not blank should be an invalid password
                mAnalyticsHelper.logLoginError("email",
                        Event.Auth.LoginError.Reason.PasswordRequirementsNotMet.INSTANCE);
            }
        } else if (!requiredFieldsBlank) { //if validation failed but not blank should be an invalid email
            mAnalyticsHelper.logLoginError("email", Event.Auth.LoginError.Reason.EmailRequirementsNotMet.INSTANCE);
        }
    }

    @OnClick(R.id.facebook_button)
    void signInWithFacebook() {
        disableButtons();
        mLoginViewModel.startFacebookLogin();
    }

    @OnClick(R.id.twitter_button)
    void signInWithTwitter() {
        disableButtons();
        mLoginViewModel.startTwitterLogin();
        // Clicking the hidden Twitter SDK button starts its login flow; the visible button only
        // leads here.
        mTwitterButtonHidden.performClick();
    }

    @OnClick(R.id.google_plus_button)
    void signInWithGoogle() {
        disableButtons();
        mLoginViewModel.startGoogleLogin();
    }

    @OnClick(R.id.forgot_password_button)
    void showForgotPasswordActivity() {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    /**
     * Builds an intent that makes the new screen fill in and submit these credentials on its first
     * start; RegisterActivity uses it when login fails after registration.
     */
    public static Intent getIntent(Context context, String email, String password) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_PASSWORD, password);
        return intent;
    }
}
