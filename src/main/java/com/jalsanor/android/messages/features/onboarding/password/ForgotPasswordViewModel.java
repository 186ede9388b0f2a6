package com.jalsanor.android.messages.features.onboarding.password;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.utilities.JJLog;

/**
 * ViewModel to handle password reset requests and their states
 */
public final class ForgotPasswordViewModel extends AndroidViewModel {
    public static final String TAG = JJLog.getNormalizedTag("ForgotPasswordViewModel");

    public final AnalyticsHelper analyticsHelper;
    public final MediatorLiveData _emailValidationMessage;
    public final AccountManager accountManager;
    public final MediatorLiveData _resetResult;
    public final MediatorLiveData _resetProgress;
    public final MediatorLiveData _resetError;

    /**
     * pref and firebaseCrashlytics are only null-checked and are not stored.
     */
    public ForgotPasswordViewModel(
            @NonNull Application application,
            @NonNull FirebaseCrashlytics firebaseCrashlytics,
            @NonNull AnalyticsHelper firebaseAnalytics,
            @NonNull ApplicationPreferences pref,
            @NonNull AccountManager accountManager
    ) {
        super(application);
        // Each getClass() throws NullPointerException if its argument is null. Java requires
        // super(application) to run before these checks.
        application.getClass();
        accountManager.getClass();
        firebaseAnalytics.getClass();
        pref.getClass();
        firebaseCrashlytics.getClass();

        this.accountManager = accountManager;
        this.analyticsHelper = firebaseAnalytics;

        _emailValidationMessage = new MediatorLiveData(0);
        _resetResult = new MediatorLiveData(0);
        _resetProgress = new MediatorLiveData(0);
        _resetError = new MediatorLiveData(0);
    }

}
