/*
 * Builds one of two view models on demand from ten injected providers, chosen by the integer
 * passed at construction. The typed ten-argument constructor fixes the id to 0 and so always
 * yields LoginViewModel. The untyped overload lets the same field layout serve the second view
 * model. get() calls each provider again on every invocation and casts the results, so each view
 * model receives whatever the providers return at that moment.
 */
package com.jalsanor.android.messages.features.onboarding.signin;

import android.app.Application;
import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.DontAskAgainRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.data.repositories.RemindMeLaterRepository;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.features.person.info.create.PersonControlsViewModel;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.FacebookManager;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.PersonManager;
import com.jalsanor.android.messages.managers.usecases.DeleteDraftsUseCase;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Id 0 builds LoginViewModel. Id 1 builds PersonControlsViewModel, whose providers sit in the same
 * ten slots in its own constructor order (so the slot names fit id 0 only).
 */
public final class LoginViewModel_Factory implements Factory {

    // Selects which view model get() builds.
    public final int $r8$classId;

    public final Provider accountManagerProvider;

    public final Provider analyticsHelperProvider;

    public final Provider applicationProvider;

    public final Provider applicationPreferencesProvider;

    public final Provider contextProvider;

    public final Provider facebookManagerProvider;

    public final Provider firebaseCrashlyticsProvider;

    public final Provider headsRepositoryProvider;

    public final Provider moEngageHelperProvider;

    public final Provider userRepositoryProvider;

    /**
     * Arguments follow the field assignments below, not LoginViewModel's constructor order; get()
     * does the reordering.
     */
    public LoginViewModel_Factory(Provider<Application> provider, Provider<AccountManager> provider2, Provider<HeadsRepository> provider3, Provider<AnalyticsHelper> provider4, Provider<FacebookManager> provider5, Provider<FirebaseCrashlytics> provider6, Provider<ApplicationPreferences> provider7, Provider<Context> provider8, Provider<UserRepository> provider9, Provider<MoEngageHelper> provider10) {
        this(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, 0);
    }

    /**
     * With raw Provider types, a provider of the wrong type is not caught here; it fails with a
     * ClassCastException when get() casts its value. For id 1, the slots in assignment order
     * supply Application, HeadManager, PersonManager, HeadsRepository, PersonsRepository,
     * DontAskAgainRepository, RemindMeLaterRepository, AnalyticsHelper, ApplicationPreferences and
     * DeleteDraftsUseCase.
     */
    public LoginViewModel_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, int classId) {
        this.$r8$classId = classId;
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
    public Object get() {
        // Only the exact value 1 selects PersonControlsViewModel; 0 and any other id fall through
        // to LoginViewModel.
        if (this.$r8$classId == 1) {
            return new PersonControlsViewModel((Application) this.applicationProvider.get(), (HeadManager) this.accountManagerProvider.get(), (PersonManager) this.headsRepositoryProvider.get(), (HeadsRepository) this.analyticsHelperProvider.get(), (PersonsRepository) this.facebookManagerProvider.get(), (DontAskAgainRepository) this.firebaseCrashlyticsProvider.get(), (RemindMeLaterRepository) this.applicationPreferencesProvider.get(), (AnalyticsHelper) this.contextProvider.get(), (ApplicationPreferences) this.userRepositoryProvider.get(), (DeleteDraftsUseCase) this.moEngageHelperProvider.get());
        }
        // Every dependency is fetched before construction, in field order, so each provider is
        // called once per get() even if the constructor then throws.
        Application application = (Application) this.applicationProvider.get();
        AccountManager accountManager = (AccountManager) this.accountManagerProvider.get();
        HeadsRepository headsRepository = (HeadsRepository) this.headsRepositoryProvider.get();
        AnalyticsHelper analyticsHelper = (AnalyticsHelper) this.analyticsHelperProvider.get();
        FacebookManager facebookManager = (FacebookManager) this.facebookManagerProvider.get();
        FirebaseCrashlytics firebaseCrashlytics = (FirebaseCrashlytics) this.firebaseCrashlyticsProvider.get();
        ApplicationPreferences applicationPreferences = (ApplicationPreferences) this.applicationPreferencesProvider.get();
        Context context = (Context) this.contextProvider.get();
        UserRepository userRepository = (UserRepository) this.userRepositoryProvider.get();
        MoEngageHelper moEngageHelper = (MoEngageHelper) this.moEngageHelperProvider.get();

        // Application, AnalyticsHelper and MoEngageHelper keep their positions (1, 4 and 10); the
        // rest are reordered, for example Context moves from factory slot 8 to view model argument
        // 2, and AccountManager from slot 2 to argument 8.
        return new LoginViewModel(application, context, firebaseCrashlytics, analyticsHelper, applicationPreferences, headsRepository, userRepository, accountManager, facebookManager, moEngageHelper);
    }
}
