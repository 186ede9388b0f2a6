package com.jalsanor.android.messages.features.onboarding.signin;

import android.app.Application;
import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.FacebookManager;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {

    public final Provider<AccountManager> accountManagerProvider;

    public final Provider<AnalyticsHelper> analyticsHelperProvider;

    public final Provider<Application> applicationProvider;

    public final Provider<ApplicationPreferences> applicationPreferencesProvider;

    public final Provider<Context> contextProvider;

    public final Provider<FacebookManager> facebookManagerProvider;

    public final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

    public final Provider<HeadsRepository> headsRepositoryProvider;

    public final Provider<MoEngageHelper> moEngageHelperProvider;

    public final Provider<UserRepository> userRepositoryProvider;

    public LoginViewModel_Factory(Provider<Application> provider, Provider<AccountManager> provider2, Provider<HeadsRepository> provider3, Provider<AnalyticsHelper> provider4, Provider<FacebookManager> provider5, Provider<FirebaseCrashlytics> provider6, Provider<ApplicationPreferences> provider7, Provider<Context> provider8, Provider<UserRepository> provider9, Provider<MoEngageHelper> provider10) {
        this.applicationProvider = provider;
        this.accountManagerProvider = provider2;
        this.headsRepositoryProvider = provider3;
        this.analyticsHelperProvider = provider4;
        this.facebookManagerProvider = provider5;
        this.firebaseCrashlyticsProvider = provider6;
        this.applicationPreferencesProvider = provider7;
        this.contextProvider = provider8;
        this.userRepositoryProvider = provider9;
        this.moEngageHelperProvider = provider10;
    }

    @Override
    public LoginViewModel get() {
        Application application = this.applicationProvider.get();
        AccountManager accountManager = this.accountManagerProvider.get();
        HeadsRepository headsRepository = this.headsRepositoryProvider.get();
        AnalyticsHelper analyticsHelper = this.analyticsHelperProvider.get();
        FacebookManager facebookManager = this.facebookManagerProvider.get();
        FirebaseCrashlytics firebaseCrashlytics = this.firebaseCrashlyticsProvider.get();
        ApplicationPreferences applicationPreferences = this.applicationPreferencesProvider.get();
        Context context = this.contextProvider.get();
        UserRepository userRepository = this.userRepositoryProvider.get();
        MoEngageHelper moEngageHelper = this.moEngageHelperProvider.get();

        return new LoginViewModel(application, context, firebaseCrashlytics, analyticsHelper, applicationPreferences, headsRepository, userRepository, accountManager, facebookManager, moEngageHelper);
    }
}
