/*
 * Builds either an AccountManager or a LaunchViewModel from a fixed set of injected providers,
 * depending on which constructor created the instance. Each constructor stores a mode in factoryId
 * and fills the same nineteen Provider fields. get() then reads those fields in the order the
 * chosen target's constructor expects. The field names fit only the AccountManager case. In the
 * LaunchViewModel case, each field carries whatever dependency sits at that position, so a field's
 * name says nothing about what it holds there.
 */
package com.jalsanor.android.messages.managers;

import android.app.Application;
import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.SecurePreferences;
import com.jalsanor.android.messages.data.repositories.BillingRepository;
import com.jalsanor.android.messages.data.repositories.EventsRepository;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.IdentityRepository;
import com.jalsanor.android.messages.data.repositories.JawRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.deeplinking.DeeplinkHandler;
import com.jalsanor.android.messages.deeplinking.DeeplinkHandler_Factory;
import com.jalsanor.android.messages.deeplinking.DeeplinkParser;
import com.jalsanor.android.messages.features.onboarding.launch.LaunchViewModel;
import com.jalsanor.android.messages.features.useractivity.UserActivityInteractor;
import com.jalsanor.android.messages.store.UserActivityStore;
import com.jalsanor.android.messages.utilities.OpenGlChecker;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;
import com.jalsanor.app.data.rokt.RoktPlacementDecider_Factory;
import com.jalsanor.app.features.search.SearchViewModel_Factory;
import com.jalsanor.app.util.rokt.RoktHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.greenrobot.event.EventBus;

/**
 * Instances are immutable once built. The mode and every provider are final, so one factory always
 * yields the same kind of object.
 */
public final class AccountManager_Factory implements Factory {
    // Selects what get() builds: 0 builds an AccountManager, 1 builds a LaunchViewModel.
    public final int factoryId;

    /**
     * In mode 1 this supplies the Application, and securePreferencesProvider supplies the
     * AccountManager. The next fields follow the same positional mapping listed in get().
     */
    public final Provider apiServiceProvider;

    public final Provider securePreferencesProvider;

    public final Provider applicationPreferencesProvider;

    public final Provider userActivityStoreProvider;

    public final Provider userSyncManagerProvider;

    public final Provider analyticsHelperProvider;

    public final Provider notificationsManagerProvider;

    public final Provider eventBusProvider;

    public final Provider personsRepositoryProvider;

    public final Provider headsRepositoryProvider;

    public final Provider headTemplatesRepositoryProvider;

    public final Provider jawsRepositoryProvider;

    public final Provider eventsRepositoryProvider;

    public final Provider userRepositoryProvider;

    public final Provider identityRepositoryProvider;

    public final Provider socialsManagerProvider;

    public final Provider applicationProvider;

    public final Provider moEngageHelperProvider;

    public final Provider roktHelperProvider;

    /**
     * Mode-0 constructor. Its moEngageHelperProvider parameter is typed as
     * RoktPlacementDecider_Factory but stored in a plain Provider field. get() casts that
     * provider's result to MoEngageHelper.
     */
    public AccountManager_Factory(Provider apiServiceProvider,
            Provider securePreferencesProvider,
            Provider applicationPreferencesProvider,
            Provider userActivityStoreProvider,
            Provider userSyncManagerProvider,
            Provider analyticsHelperProvider,
            Provider notificationsManagerProvider,
            Provider eventBusProvider,
            Provider personsRepositoryProvider,
            Provider headsRepositoryProvider,
            Provider headTemplatesRepositoryProvider,
            Provider jawsRepositoryProvider,
            Provider eventsRepositoryProvider,
            Provider userRepositoryProvider,
            Provider identityRepositoryProvider,
            Provider socialsManagerProvider,
            Provider applicationProvider, RoktPlacementDecider_Factory moEngageHelperProvider,
            Provider roktHelperProvider) {
        // Setting 0 routes every later get() call to the AccountManager branch.
        factoryId = 0;
        this.apiServiceProvider = apiServiceProvider;
        this.securePreferencesProvider = securePreferencesProvider;
        this.applicationPreferencesProvider = applicationPreferencesProvider;
        this.userActivityStoreProvider = userActivityStoreProvider;
        this.userSyncManagerProvider = userSyncManagerProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.notificationsManagerProvider = notificationsManagerProvider;
        this.eventBusProvider = eventBusProvider;
        this.personsRepositoryProvider = personsRepositoryProvider;
        this.headsRepositoryProvider = headsRepositoryProvider;
        this.headTemplatesRepositoryProvider = headTemplatesRepositoryProvider;
        this.jawsRepositoryProvider = jawsRepositoryProvider;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.identityRepositoryProvider = identityRepositoryProvider;
        this.socialsManagerProvider = socialsManagerProvider;
        this.applicationProvider = applicationProvider;
        // Whatever this provider returns must be a MoEngageHelper, or the cast in get() fails.
        this.moEngageHelperProvider = moEngageHelperProvider;
        this.roktHelperProvider = roktHelperProvider;
    }

    // The providers are reused here for the LaunchViewModel dependencies, in the order of its constructor.
    public AccountManager_Factory(Provider apiServiceProvider,
            Provider securePreferencesProvider,
            Provider applicationPreferencesProvider,
            Provider userActivityStoreProvider,
            Provider userSyncManagerProvider,
            Provider analyticsHelperProvider,
            Provider notificationsManagerProvider,
            Provider eventBusProvider,
            Provider personsRepositoryProvider,
            RoktPlacementDecider_Factory headsRepositoryProvider,
            RoktPlacementDecider_Factory headTemplatesRepositoryProvider,
            Provider jawsRepositoryProvider,
            DeeplinkHandler_Factory moEngageHelperProvider,
            Provider eventsRepositoryProvider,
            Provider userRepositoryProvider,
            Provider identityRepositoryProvider,
            SearchViewModel_Factory roktHelperProvider,
            Provider socialsManagerProvider,
            Provider applicationProvider) {
        // Setting 1 sends get() to the default branch, which builds a LaunchViewModel.
        factoryId = 1;
        this.apiServiceProvider = apiServiceProvider;
        this.securePreferencesProvider = securePreferencesProvider;
        this.applicationPreferencesProvider = applicationPreferencesProvider;
        this.userActivityStoreProvider = userActivityStoreProvider;
        this.userSyncManagerProvider = userSyncManagerProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.notificationsManagerProvider = notificationsManagerProvider;
        this.eventBusProvider = eventBusProvider;
        this.personsRepositoryProvider = personsRepositoryProvider;
        // In this mode both fields hold RoktPlacementDecider_Factory instances. get() casts their
        // results to MoEngageHelper and UserActivityInteractor respectively.
        this.headsRepositoryProvider = headsRepositoryProvider;
        this.headTemplatesRepositoryProvider = headTemplatesRepositoryProvider;
        this.jawsRepositoryProvider = jawsRepositoryProvider;
        // The field is declared as a plain Provider, but get() casts it back to
        // DeeplinkHandler_Factory. This parameter's type is what keeps that cast valid when
        // factoryId is 1.
        this.moEngageHelperProvider = moEngageHelperProvider;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.identityRepositoryProvider = identityRepositoryProvider;
        // This holds a SearchViewModel_Factory. get() casts the field back to that type and casts
        // its result to OpenGlChecker, so the parameter type is what keeps the first cast valid.
        this.roktHelperProvider = roktHelperProvider;
        // Unlike the mode-0 constructor, these two parameters come after roktHelperProvider. In
        // mode 1 they supply the JalsaNorRemoteConfigManager and the BillingRepository, so
        // swapping them at a call site would make the casts fail.
        this.socialsManagerProvider = socialsManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Each call asks every provider of the chosen branch for a value and constructs a new object,
     * so this factory keeps no instance between calls. All casts are checked at run time. A
     * provider whose value has the wrong type throws ClassCastException here, not when the factory
     * is built.
     */
    @Override
    public final Object get() {
        // Only the constructors set factoryId, and they set it to 0 or 1.
        switch (factoryId) {
            case 0:
                // Arguments follow the field order, which matches the AccountManager constructor.
                // The application provider's value is passed as a Context.
                return new AccountManager((ApiService) apiServiceProvider.get(),
                        (SecurePreferences) securePreferencesProvider.get(),
                        (ApplicationPreferences) applicationPreferencesProvider.get(),
                        (UserActivityStore) userActivityStoreProvider.get(),
                        (UserSyncManager) userSyncManagerProvider.get(),
                        (AnalyticsHelper) analyticsHelperProvider.get(),
                        (NotificationsManager) notificationsManagerProvider.get(),
                        (EventBus) eventBusProvider.get(),
                        (PersonsRepository) personsRepositoryProvider.get(),
                        (HeadsRepository) headsRepositoryProvider.get(),
                        (HeadTemplatesRepository) headTemplatesRepositoryProvider.get(),
                        (JawRepository) jawsRepositoryProvider.get(),
                        (EventsRepository) eventsRepositoryProvider.get(),
                        (UserRepository) userRepositoryProvider.get(),
                        (IdentityRepository) identityRepositoryProvider.get(),
                        (SocialsManager) socialsManagerProvider.get(),
                        (Context) applicationProvider.get(),
                        (MoEngageHelper) moEngageHelperProvider.get(),
                        (RoktHelper) roktHelperProvider.get());
            // Any id other than 0 lands here. Since the constructors only ever set 0 or 1, this
            // branch runs only in mode 1.
            default:
                // Arguments are mapped by position: for example the eventBusProvider field yields
                // the Context, and personsRepositoryProvider yields the UserRepository. The
                // DeeplinkHandler argument is taken from get() on moEngageHelperProvider, called
                // through its DeeplinkHandler_Factory type so no result cast appears. The
                // DeeplinkParser is created fresh on each call rather than drawn from a provider.
                return new LaunchViewModel((Application) apiServiceProvider.get(),
                        (AccountManager) securePreferencesProvider.get(),
                        (HeadsRepository) applicationPreferencesProvider.get(),
                        (AnalyticsHelper) userActivityStoreProvider.get(),
                        (FacebookManager) userSyncManagerProvider.get(),
                        (ApplicationPreferences) analyticsHelperProvider.get(),
                        (FirebaseCrashlytics) notificationsManagerProvider.get(),
                        (Context) eventBusProvider.get(),
                        (UserRepository) personsRepositoryProvider.get(),
                        (MoEngageHelper) headsRepositoryProvider.get(),
                        (UserActivityInteractor) headTemplatesRepositoryProvider.get(),
                        (UserSyncManager) jawsRepositoryProvider.get(),
                        ((DeeplinkHandler_Factory) moEngageHelperProvider).get(),
                        new DeeplinkParser(),
                        (PersonsRepository) eventsRepositoryProvider.get(),
                        (JawRepository) userRepositoryProvider.get(),
                        (HeadTemplatesRepository) identityRepositoryProvider.get(),
                        (OpenGlChecker) ((SearchViewModel_Factory) roktHelperProvider).get(),
                        (JalsaNorRemoteConfigManager) socialsManagerProvider.get(),
                        (BillingRepository) applicationProvider.get());
        }
    }
}
