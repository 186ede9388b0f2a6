/*
 * Password-reset screen: the email field is validated, then accountManager.resetPassword runs with
 * its result observed on the main thread. A loading dialog is shown before the request and hidden
 * on each outcome while the activity is live. Success logs an analytics event and shows an info
 * dialog naming the email. Failures are split into four cases: network errors, an HTTP 404 for an
 * email with no account (shown on the field itself), update-required (which opens the blocker
 * screen), and a generic try-again message.
 */
package com.jalsanor.android.messages.ui.activities.authentication;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.Event;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.networking.RetrofitException;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.activities.BlockerActivity;
import com.jalsanor.android.messages.utilities.Utils;
import com.jalsanor.android.messages.utilities.validators.EmailValidator;
import com.jalsanor.android.messages.utilities.validators.EmptyFieldValidator;
import com.rengwuxian.materialedittext.MaterialEditText;

import rx.android.schedulers.AndroidSchedulers;

public class ForgotPasswordActivity extends BaseActivity {
    @BindView(R.id.act_forgot_password_field_email)
    protected MaterialEditText mEmailField;

    @BindView(R.id.submit_button)
    protected Button mSubmitButton;

    @BindView(com.onesignal.R.id.toolbar)
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JJApp.getAppComponent().inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Two validators are attached, one for an empty field and one for email format; validate()
        // in resetPassword runs them and shows a failing one's message on the field.
        mEmailField.addValidator(new EmptyFieldValidator(
                getString(com.jalsanor.android.messages.fbmessenger.R.string.error_message_no_email)));
        mEmailField.addValidator(new EmailValidator(
                getString(com.jalsanor.android.messages.fbmessenger.R.string.error_message_bad_email)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAnalyticsHelper.sendScreen(this, Screen.AUTH_RESET_PASSWORD);
    }

    @Override
    public int getContentViewId() {
        return com.jalsanor.android.messages.fbmessenger.R.layout.activity_forgot_password;
    }

    @OnClick(R.id.submit_button)
    void resetPassword() {
        // An invalid address stops here, before any request or loading dialog.
        if (!mEmailField.validate()) {
            return;
        }
        final String email = mEmailField.getText().toString();

        showLoadingDialog();
        accountManager.resetPassword(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> processResult(email),
                        throwable -> processError(throwable));
    }

    private void processResult(String email) {
        // Logged before the isLive check, so the success is counted even if the screen has gone.
        mAnalyticsHelper.logResetPasswordSuccess();

        if (!isLive()) {
            return;
        }
        hideLoadingDialog();
        DialogFactory.getInfoDialog(this,
                getString(com.jalsanor.android.messages.fbmessenger.R.string.forgot_password_reset_password_message, email))
                .setPositiveButton(com.jalsanor.android.messages.fbmessenger.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void processError(Throwable throwable) {
        if (!isLive()) {
            return;
        }
        // Network errors are handled first and log no reset-password error event.
        if(Utils.isNetworkError(throwable)){
            DialogFactory.showErrorMessage(this, com.jalsanor.android.messages.fbmessenger.R.string.error_message_check_internet);
            hideLoadingDialog();
            return;
        }

        if (throwable instanceof RetrofitException) {
            final RetrofitException retrofitException = (RetrofitException) throwable;
            // Only an HTTP 404 is mapped to the unassociated-email error; other HTTP codes fall
            // through to the generic path below.
            if (retrofitException.getKind() == RetrofitException.Kind.HTTP) {
                hideLoadingDialog();
                if(retrofitException.getResponse().code() == 404) {
                    mEmailField.setError(getString(com.jalsanor.android.messages.fbmessenger.R.string.error_message_unassociated_email));
                    mAnalyticsHelper.logResetPasswordError(Event.Auth.ResetPasswordError.Reason.EmailNotAssociatedWithAccount.INSTANCE);
                    return;
                }
            }
        }

        // Every error reaching this point, update-required included, is logged with the Other
        // reason.
        mAnalyticsHelper.logResetPasswordError(Event.Auth.ResetPasswordError.Reason.Other.INSTANCE);
        hideLoadingDialog();
        if (throwable instanceof UpdateRequiredException) {
            BlockerActivity.launchNoHistory(this);
            return;
        }
        DialogFactory.showErrorMessage(this, com.jalsanor.android.messages.fbmessenger.R.string.error_message_please_try_again);
    }
}
