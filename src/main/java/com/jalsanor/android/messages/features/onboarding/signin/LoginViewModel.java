/*
 * Drives the email-and-password sign-in form: it checks the entered address and password, posts
 * per-field error messages and login-error analytics, and hands a valid form to the inherited
 * login flow. On construction it reads an email and password left in shared preferences and
 * removes them. If both are non-empty, it posts them through _credentialsData and starts a login
 * at once. Results reach observers as Event wrappers on two MediatorLiveData fields, one per
 * input, each holding a ValidationMessage that carries only a string resource id.
 */
package com.jalsanor.android.messages.features.onboarding.signin;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Patterns;

import androidx.annotation.StringRes;
import androidx.lifecycle.MediatorLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.authentication.AccountProviderType;
import com.jalsanor.android.messages.authentication.OAuthToken;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.features.onboarding.social.SocialViewModel;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.FacebookManager;
import com.jalsanor.android.messages.shared.result.Event;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;

import kotlin.text.StringsKt;

import timber.log.Timber;

/**
 * Extends SocialViewModel, which supplies accountManager, analyticsHelper, loginDisposable and
 * loginInternal; the constructor passes every dependency to it as received.
 */
public final class LoginViewModel extends SocialViewModel {

    public static final String TAG = JJLog.getNormalizedTag("LoginViewModel");

    /**
     * Posted at most once per loginViaEmail call, with either the no-email or the bad-email
     * message, because an empty email is never also marked invalid.
     */
    public final MediatorLiveData<Event<ValidationMessage>> _emailValidationMessage = new MediatorLiveData<>();

    /**
     * Posted at most once per call: empty and too-short exclude each other, because a password
     * counts as short only when it is non-empty.
     */
    public final MediatorLiveData<Event<ValidationMessage>> _passwordValidationMessage = new MediatorLiveData<>();

    public String _email;

    public String _password;

    /**
     * Posts the restored pending credentials to observers, only when the constructor found both a
     * non-empty email and a non-empty password.
     */
    public final MediatorLiveData<Event<AccountProviderInfo>> _credentialsData = new MediatorLiveData<>();


    public LoginViewModel(
            Application application,
            Context appContext,
            FirebaseCrashlytics firebaseCrashlytics,
            AnalyticsHelper analyticsHelper,
            ApplicationPreferences applicationPreferences,
            HeadsRepository headsRepository,
            UserRepository userRepository,
            AccountManager accountManager,
            FacebookManager facebookManager,
            MoEngageHelper moEngageHelper) {
        super(application, appContext, firebaseCrashlytics, analyticsHelper, applicationPreferences, headsRepository, userRepository, accountManager, facebookManager, moEngageHelper);

        // Pending credentials are read once and then cleared
        SharedPreferences prefs = applicationPreferences.prefs;
        // The empty-string defaults make a missing key look the same as an empty saved value, so
        // the check below skips both.
        String savedEmail = prefs.getString("pendingLoginEmail", "");
        String savedPass = prefs.getString("pendingLoginPassword", "");

        SharedPreferences.Editor editor = prefs.edit();
        // SharedPreferences treats putting null as removing the key; apply writes in the
        // background, so the login below does not wait for the removal.
        editor.putString("pendingLoginEmail", null);
        editor.putString("pendingLoginPassword", null);
        editor.apply();

        AccountProviderInfo accountProviderInfo =
                new AccountProviderInfo(AccountProviderType.TYPE_EMAIL_PASS, null, null, null, savedEmail, savedPass, null);

        // Both values must be non-empty; if only one was saved, neither is posted or used, though
        // both keys have already been removed.
        if (savedEmail != null && savedEmail.length() != 0 && savedPass != null && savedPass.length() != 0) {

            _credentialsData.postValue(new Event<>(accountProviderInfo));

            // Passing false leaves the token out, so this automatic login relies on the stored
            // password alone.
            loginViaEmail(savedEmail, savedPass, false);
        }
    }

    /**
     * Kotlin's trim removes only leading and trailing whitespace from the email; the password is
     * used exactly as typed, so "  secret " keeps its spaces and a length of 9. All checks run
     * before the single early return, so one call can post both field errors and log up to two
     * analytics reasons. Only a fully valid form reaches loginInternal.
     */
    public final void loginViaEmail(CharSequence emailCs, CharSequence passwordCs, boolean tryUseSavedToken) {
        String emailStr = null;
        if (emailCs != null) {
            CharSequence trimmed = StringsKt.trim(emailCs);
            if (trimmed != null) {
                emailStr = trimmed.toString();
            }
        }
        String passwordStr = passwordCs != null ? passwordCs.toString() : null;
        String token = null;
        // The access token is attached only when requested and already saved; otherwise the
        // provider info carries a null token.
        if (tryUseSavedToken) {
            OAuthToken savedToken = accountManager.getSecurePreferences().savedToken;
            if (savedToken != null) {
                token = savedToken.getAccessToken();
            }
        }

        AccountProviderInfo accountProviderInfo =
                new AccountProviderInfo(AccountProviderType.TYPE_EMAIL_PASS, null, null, null, emailStr, passwordStr, token);

        boolean emailEmpty = emailStr == null || emailStr.length() == 0;

        // An empty email is reported as empty only, not as invalid
        boolean emailInvalid = false;
        if (!emailEmpty) {
            emailInvalid = emailStr == null || !Patterns.EMAIL_ADDRESS.matcher(emailStr).matches();
        }
        boolean passwordEmpty = passwordCs == null || passwordCs.length() == 0;
        // Lengths 1 to 5 count as short: "12345" is short and "123456" passes; an empty password
        // is reported only as empty.
        boolean passwordShort = !passwordEmpty && (passwordCs != null ? passwordCs.length() : 0) < 6;
        if (emailEmpty) {
            String tag = TAG;
            Timber.Forest forest = Timber.Forest;
            // Timber logs only when a tree is planted, and the tag is set just before the one
            // message it applies to.
            if (Timber.treeCount() > 0) {
                forest.tag(tag);
                forest.d("email is empty");
            }
            _emailValidationMessage.postValue(new Event<>(new ValidationMessage(R.string.error_message_no_email)));
        }
        if (emailInvalid) {
            String tag = TAG;
            Timber.Forest forest = Timber.Forest;
            if (Timber.treeCount() > 0) {
                forest.tag(tag);
                forest.d("email is not valid");
            }
            _emailValidationMessage.postValue(new Event<>(new ValidationMessage(R.string.error_message_bad_email)));
        }
        if (passwordEmpty) {
            String tag = TAG;
            Timber.Forest forest = Timber.Forest;
            if (Timber.treeCount() > 0) {
                forest.tag(tag);
                forest.d("password is not valid");
            }
            _passwordValidationMessage.postValue(new Event<>(new ValidationMessage(R.string.error_message_no_password)));
        }
        if (passwordShort) {
            String tag = TAG;
            Timber.Forest forest = Timber.Forest;
            if (Timber.treeCount() > 0) {
                forest.tag(tag);
                forest.d("password is too short");
            }
            _passwordValidationMessage.postValue(new Event<>(new ValidationMessage(R.string.error_message_too_short_password)));
        }
        boolean formCorrect = !emailEmpty && !emailInvalid && !passwordEmpty && !passwordShort;
        boolean emailOrPasswordEmpty = emailEmpty || passwordEmpty;
        // When both fields are blank, one EmailOrPasswordBlank event is logged, not one per field.
        if (emailOrPasswordEmpty) {
            analyticsHelper.logLoginError(accountProviderInfo, com.jalsanor.android.messages.analytics.Event.Auth.LoginError.Reason.EmailOrPasswordBlank.INSTANCE);
        }
        if (emailInvalid) {
            analyticsHelper.logLoginError(accountProviderInfo, com.jalsanor.android.messages.analytics.Event.Auth.LoginError.Reason.EmailRequirementsNotMet.INSTANCE);
        }
        if (passwordShort) {
            analyticsHelper.logLoginError(accountProviderInfo, com.jalsanor.android.messages.analytics.Event.Auth.LoginError.Reason.PasswordRequirementsNotMet.INSTANCE);
        }
        // Any failed check stops here, after the messages and analytics above have gone out, so no
        // login is attempted.
        if (!formCorrect) {
            return;
        }
        // The result is stored in the inherited loginDisposable field, replacing the reference
        // held there.
        loginDisposable = loginInternal(accountProviderInfo);
    }

    /**
     * Wraps one string resource id so the UI resolves the error text itself; equality and hashing
     * use that id alone, so two messages for the same error compare equal.
     */
    public static final class ValidationMessage {

        @StringRes
        public final int errorResId;

        public ValidationMessage(@StringRes int errorResId) {
            this.errorResId = errorResId;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ValidationMessage)) {
                return false;
            }
            ValidationMessage message = (ValidationMessage) o;
            return errorResId == message.errorResId;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(errorResId);
        }

        @Override
        public final String toString() {
            return "ValidationMessage(errorResId=" + errorResId + ")";
        }
    }
}
