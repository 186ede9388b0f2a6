/*
 * Validates an email address and asks the server to send a password reset, reporting the outcome
 * through four LiveData streams, each value wrapped in an Event. Validation failures go to
 * _emailValidationMessage and no request is made; otherwise _resetProgress goes to InProgress, and
 * when the request ends it returns to Idle and either _resetResult gets the address or _resetError
 * gets a ResetError built by toResetError. onCleared disposes a request that is still pending.
 */
package com.jalsanor.android.messages.features.onboarding.password;

import android.app.Application;

import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.analytics.Event.Auth.ResetPasswordError.Reason;
import com.jalsanor.android.messages.api.RetrofitException;
import com.jalsanor.android.messages.authentication.UpdateRequiredException;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.shared.result.Event;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;

/**
 * ViewModel to handle password reset requests and their states
 */
public final class ForgotPasswordViewModel extends AndroidViewModel {
    public static final String TAG = JJLog.getNormalizedTag("ForgotPasswordViewModel");

    public final AnalyticsHelper analyticsHelper;
    public final MediatorLiveData<Event<String>> _emailValidationMessage;
    public final AccountManager accountManager;
    public final MediatorLiveData<Event<String>> _resetResult;
    public final MediatorLiveData<Event<ResetProgress>> _resetProgress;
    public final MediatorLiveData<Event<ResetError>> _resetError;
    public Disposable resetDisposable;

    public ForgotPasswordViewModel(
            @NonNull Application application,
            @NonNull FirebaseCrashlytics firebaseCrashlytics,
            @NonNull AnalyticsHelper firebaseAnalytics,
            @NonNull ApplicationPreferences pref,
            @NonNull AccountManager accountManager
    ) {
        super(application);
        // Each getClass() call throws NullPointerException if that argument is null, so all five
        // dependencies are checked at construction.
        application.getClass();
        accountManager.getClass();
        firebaseAnalytics.getClass();
        pref.getClass();
        firebaseCrashlytics.getClass();

        this.accountManager = accountManager;
        this.analyticsHelper = firebaseAnalytics;

        _emailValidationMessage = new MediatorLiveData<>();
        _resetResult = new MediatorLiveData<>();
        _resetProgress = new MediatorLiveData<>();
        _resetError = new MediatorLiveData<>();
    }

    /**
     * Asks the server to mail a reset link to the given address. An empty or malformed address is
     * reported on the field and nothing is sent; the result carries the address the mail went to.
     */
    public final void resetPassword(String email) {
        String trimmed = email == null ? "" : email.trim();
        if (trimmed.isEmpty()) {
            _emailValidationMessage.postValue(new Event<>(getApplication().getString(R.string.error_message_no_email)));
            analyticsHelper.logResetPasswordError(Reason.EmailLeftBlank.INSTANCE);
            return;
        }
        // matches() requires the whole trimmed string to fit the platform email pattern, not just
        // a part of it.
        if (!Patterns.EMAIL_ADDRESS.matcher(trimmed).matches()) {
            _emailValidationMessage.postValue(new Event<>(getApplication().getString(R.string.error_message_bad_email)));
            analyticsHelper.logResetPasswordError(Reason.EmailIncorrect.INSTANCE);
            return;
        }
        // Posted before the request starts; both callbacks below post Idle, so progress returns to
        // Idle on success and on failure alike.
        _resetProgress.postValue(new Event<>(ResetProgress.InProgress.INSTANCE));
        // The disposable is kept so onCleared can cancel a request still running when the
        // ViewModel goes away.
        resetDisposable = accountManager.getApiService().postResetPassword(trimmed)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    _resetProgress.postValue(new Event<>(ResetProgress.Idle.INSTANCE));
                    _resetResult.postValue(new Event<>(trimmed));
                }, error -> {
                    _resetProgress.postValue(new Event<>(ResetProgress.Idle.INSTANCE));
                    _resetError.postValue(new Event<>(toResetError(trimmed, error)));
                });
    }

    /**
     * Checks run in order, so the first match wins: update required, then network failure, then an
     * HTTP 404 response, which becomes UnassociatedEmail; anything else, such as a 500 response,
     * becomes UnspecifiedError. Only the last two outcomes are logged to analytics.
     */
    private ResetError toResetError(String email, Throwable error) {
        if (error instanceof UpdateRequiredException) {
            return ResetError.UpdateRequired.INSTANCE;
        }
        if (Utils.isNetworkError(error)) {
            return ResetError.Network.INSTANCE;
        }
        // The response is checked for null before its code is read, since a RetrofitException may
        // carry no response.
        if (error instanceof RetrofitException && ((RetrofitException) error).response != null
                && ((RetrofitException) error).response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
            analyticsHelper.logResetPasswordError(Reason.EmailNotAssociatedWithAccount.INSTANCE);
            return new ResetError.UnassociatedEmail(email);
        }
        analyticsHelper.logResetPasswordError(Reason.Other.INSTANCE);
        return ResetError.UnspecifiedError.INSTANCE;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // resetDisposable stays null when resetPassword was never called or stopped at validation.
        if (resetDisposable != null && !resetDisposable.isDisposed()) {
            resetDisposable.dispose();
        }
    }

    /**
     * Base class for the errors that might happen during a password reset attempt by the user.
     */
    public abstract static class ResetError {

        /**
         * Singleton for a failure that Utils.isNetworkError recognises; it carries no data.
         */
        public static final class Network extends ResetError {
            public static final Network INSTANCE = new Network();
        }

        /**
         * Represents an error where the provided email has no account
         * associated to it, hence can't be reset.
         */
        public static final class UnassociatedEmail extends ResetError {
            /**
             * The unassociated email
             */
            public final String email;

            public UnassociatedEmail(String email) {
                this.email = email;
            }
        }

        /**
         * Singleton for any failure not matched by the other checks in toResetError.
         */
        public static final class UnspecifiedError extends ResetError {
            public static final UnspecifiedError INSTANCE = new UnspecifiedError();
        }

        /**
         * Singleton used when the request fails with UpdateRequiredException.
         */
        public static final class UpdateRequired extends ResetError {
            public static final UpdateRequired INSTANCE = new UpdateRequired();
        }
    }

    /**
     * Whether a reset request is running; resetPassword posts InProgress before the call and Idle
     * after it finishes.
     */
    public abstract static class ResetProgress {

        /**
         * A password reset request is not currently running.
         */
        public static final class Idle extends ResetProgress {
            public static final Idle INSTANCE = new Idle();
        }

        /**
         * Posted by resetPassword once validation passes and the request is about to start.
         */
        public static final class InProgress extends ResetProgress {
            public static final InProgress INSTANCE = new InProgress();
        }
    }
}
