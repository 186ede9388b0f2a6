/*
 * Abstract base for login screens that owns a LoginViewModel and turns its delegate callbacks into
 * navigation. Activity results go to the view model. A successful login opens the home screen when
 * stored heads exist, otherwise the welcome flow, and then closes this screen. Registration-needed
 * opens RegisterActivity with the provider info, cancellation only re-enables input, and errors
 * either launch the blocker screen or show a dialog. Subclasses supply enableButtons and
 * disableButtons; each callback that leaves the user here re-enables them, as does onResume.
 */
package com.jalsanor.android.messages.ui.activities.authentication;

import android.content.Intent;
import android.os.Bundle;

import com.jalsanor.android.messages.analytics.HeadLocationType;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.authentication.LoginViewModel;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.activities.BlockerActivity;
import com.jalsanor.android.messages.ui.activities.HomeActivity;
import com.jalsanor.android.messages.ui.activities.WelcomeActivity;
import com.jalsanor.android.messages.utilities.Log;

public abstract class AuthenticationActivity extends BaseActivity implements LoginViewModel.LoginDelegate {
    private static final String TAG = Log.getNormalizedTag(AuthenticationActivity.class);

    public final LoginViewModel mLoginViewModel;

    public AuthenticationActivity() {
        // Built in the constructor, so it exists before onCreate; this activity is passed for both
        // arguments and receives results through the LoginDelegate methods below.
        mLoginViewModel = new LoginViewModel(this, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered after super; the view model gets the request code
        // to decide which results are its own.
        mLoginViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loginSuccessful() {
        Log.d(TAG, "loginSuccessful. isLive: " + isLive());
        // A login that completes after this activity is no longer live causes no navigation.
        if (!isLive()) {
            return;
        }
        int headsCount = Head.count();
        Log.d(TAG, "loginSuccessful. Heads count: " + headsCount);
        Intent intent;
        // Zero stored heads means a first-time user, so the head location type is set to
        // FirstTimeUserExperience before the welcome intent is built.
        if (headsCount > 0) {
            intent = new Intent(this, HomeActivity.class);
        } else {
            mPreferences.setHeadLocationType(HeadLocationType.FirstTimeUserExperience);
            intent = WelcomeActivity.getIntent(this);
        }
        startActivityFromNewTask(intent);
        // Finishing removes the login screen so back navigation cannot return to it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Buttons disabled for a login attempt or for another screen come back enabled whenever
        // this screen resumes.
        enableButtons();
    }

    @Override
    public void loginNeedRegistration(AccountProviderInfo providerInfo) {
        if (!isStarted()) {
            return;
        }
        enableButtons();
        Intent intent = new Intent(this, RegisterActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("com.jalsanor.android.messages.ui.authenticationactivity.EXTRA_PROVIDER_INFO", providerInfo);
        intent.putExtras(args);
        startActivity(intent);
    }

    @Override
    public void loginError(Throwable throwable, String errorMessage) {
        // Checked before isStarted so the blocker screen launches even when this activity is
        // stopped.
        if (throwable instanceof UpdateRequiredException) {
            BlockerActivity.launchNoHistory(this);
            return;
        }
        if (!isStarted()) {
            return;
        }
        enableButtons();
        DialogFactory.showErrorMessage(this, errorMessage);
    }

    @Override
    public void loginCancel() {
        if (!isStarted()) {
            return;
        }
        enableButtons();
    }

    /**
     * Disable all views which initiate login actions (buttons)
     */
    protected abstract void disableButtons();

    /**
     * Enable all views which initiate login actions (buttons)
     */
    protected abstract void enableButtons();
}
