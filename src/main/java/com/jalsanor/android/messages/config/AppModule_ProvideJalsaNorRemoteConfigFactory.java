/*
 * Turns injected providers into a JalsaNorRemoteConfigManager: the constructor only stores the
 * providers, and get() calls each one in field order, casts the result to its expected type and
 * passes every value positionally to the manager constructor. The first value is the
 * FirebaseRemoteConfig and the rest are feature objects from the config.remote package, most of
 * which AppModule_ProvideResourcesFactory also constructs under its numeric ids. Nothing is
 * resolved before get(), so a provider that fails or returns the wrong type only shows up when a
 * manager is requested.
 */
package com.jalsanor.android.messages.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalsanor.android.messages.config.remote.HomeScreenContentOrder;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteMinimumVersionConfig;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig;
import com.jalsanor.android.messages.config.remote.LaunchWebApp;
import com.jalsanor.android.messages.config.remote.PostGifShareRokt;
import com.jalsanor.android.messages.config.remote.RegistrationLocation;
import com.jalsanor.android.messages.config.remote.RemindMeLaterInterval;
import com.jalsanor.android.messages.config.remote.SearchType;
import com.jalsanor.android.messages.config.remote.ShowModifiedActiveHead;
import com.jalsanor.android.messages.config.remote.ShowMoreSection;
import com.jalsanor.android.messages.config.remote.ShowPaygateVersion;
import com.jalsanor.android.messages.config.remote.ShowPostShareRegistration;
import com.jalsanor.android.messages.config.remote.ShowPostSignUpUpsell;
import com.jalsanor.android.messages.config.remote.ShowRevampedHomeScreen;
import com.jalsanor.android.messages.config.remote.SubscriptionMonthlyConfig;
import com.jalsanor.android.messages.config.remote.SubscriptionYearlyConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds one JalsaNorRemoteConfigManager from seventeen providers. get() does no caching, so every
 * call resolves all providers again and returns a new manager.
 */
public final class AppModule_ProvideJalsaNorRemoteConfigFactory implements Factory {
  /**
   * Must yield a FirebaseRemoteConfig; it is the only provider whose value is not one of the
   * config.remote types.
   */
  public final Provider configProvider;

  /**
   * Yields a JalsaNorRemoteSearchQueriesConfig, the type AppModule_ProvideResourcesFactory id 15
   * builds from a Gson.
   */
  public final Provider jalsaNorRemoteSearchQueriesConfigProvider;

  /**
   * Yields a JalsaNorRemoteMinimumVersionConfig, which AppModule_ProvideResourcesFactory id 4
   * builds from ApplicationPreferences.
   */
  public final Provider jalsaNorRemoteMinimumVersionConfigProvider;

  /**
   * ShowRevampedHomeScreen pairs with AppModule_ProvideResourcesFactory id 14, also built from
   * ApplicationPreferences.
   */
  public final Provider showRevampedHomeScreenProvider;

  public final Provider showModifiedActiveHeadProvider;

  /**
   * HomeScreenContentOrder pairs with id 3, the one config object whose Gson is assigned as a
   * field after construction.
   */
  public final Provider homeScreenContentOrderProvider;

  public final Provider showMoreSectionProvider;

  public final Provider showPaygateVersionProvider;

  public final Provider remindMeLaterIntervalProvider;

  public final Provider showPostSignUpUpsellProvider;

  public final Provider registrationLocationProvider;

  public final Provider searchTypeProvider;

  /**
   * The monthly and yearly subscription configs pair with ids 12 and 13.
   */
  public final Provider subscriptionMonthlyConfigProvider;

  public final Provider subscriptionYearlyConfigProvider;

  /**
   * LaunchWebApp and ShowPostShareRegistration in the next field pair with ids 17 and 18.
   */
  public final Provider launchWebAppProvider;

  public final Provider showPostShareRegistrationProvider;

  /**
   * No case in AppModule_ProvideResourcesFactory constructs PostGifShareRokt.
   */
  public final Provider postGifShareRoktProvider;

  /**
   * Stores each provider without calling it, so construction cannot fail on a dependency; a null
   * provider is accepted here and only throws NullPointerException once get() reaches it.
   */
  public AppModule_ProvideJalsaNorRemoteConfigFactory(AppModule module,
      Provider configProvider,
      Provider jalsaNorRemoteSearchQueriesConfigProvider,
      Provider jalsaNorRemoteMinimumVersionConfigProvider,
      Provider showRevampedHomeScreenProvider,
      Provider showModifiedActiveHeadProvider,
      Provider homeScreenContentOrderProvider,
      Provider showMoreSectionProvider,
      Provider showPaygateVersionProvider,
      Provider remindMeLaterIntervalProvider,
      Provider showPostSignUpUpsellProvider,
      Provider registrationLocationProvider,
      Provider searchTypeProvider,
      Provider subscriptionMonthlyConfigProvider,
      Provider subscriptionYearlyConfigProvider,
      Provider launchWebAppProvider,
      Provider showPostShareRegistrationProvider,
      Provider postGifShareRoktProvider) {
    this.configProvider = configProvider;
    this.jalsaNorRemoteSearchQueriesConfigProvider = jalsaNorRemoteSearchQueriesConfigProvider;
    this.jalsaNorRemoteMinimumVersionConfigProvider = jalsaNorRemoteMinimumVersionConfigProvider;
    this.showRevampedHomeScreenProvider = showRevampedHomeScreenProvider;
    this.showModifiedActiveHeadProvider = showModifiedActiveHeadProvider;
    this.homeScreenContentOrderProvider = homeScreenContentOrderProvider;
    this.showMoreSectionProvider = showMoreSectionProvider;
    this.showPaygateVersionProvider = showPaygateVersionProvider;
    this.remindMeLaterIntervalProvider = remindMeLaterIntervalProvider;
    this.showPostSignUpUpsellProvider = showPostSignUpUpsellProvider;
    this.registrationLocationProvider = registrationLocationProvider;
    this.searchTypeProvider = searchTypeProvider;
    this.subscriptionMonthlyConfigProvider = subscriptionMonthlyConfigProvider;
    this.subscriptionYearlyConfigProvider = subscriptionYearlyConfigProvider;
    this.launchWebAppProvider = launchWebAppProvider;
    this.showPostShareRegistrationProvider = showPostShareRegistrationProvider;
    this.postGifShareRoktProvider = postGifShareRoktProvider;
  }

  /**
   * Resolves the providers strictly in field order; if one throws, the providers after it are not
   * called and no manager is created.
   */
  @Override
  public final Object get() {
    FirebaseRemoteConfig config = (FirebaseRemoteConfig) configProvider.get();
    JalsaNorRemoteSearchQueriesConfig jalsaNorRemoteSearchQueriesConfig = (JalsaNorRemoteSearchQueriesConfig) jalsaNorRemoteSearchQueriesConfigProvider.get();
    JalsaNorRemoteMinimumVersionConfig jalsaNorRemoteMinimumVersionConfig = (JalsaNorRemoteMinimumVersionConfig) jalsaNorRemoteMinimumVersionConfigProvider.get();
    ShowRevampedHomeScreen showRevampedHomeScreen = (ShowRevampedHomeScreen) showRevampedHomeScreenProvider.get();
    ShowModifiedActiveHead showModifiedActiveHead = (ShowModifiedActiveHead) showModifiedActiveHeadProvider.get();
    HomeScreenContentOrder homeScreenContentOrder = (HomeScreenContentOrder) homeScreenContentOrderProvider.get();
    ShowMoreSection showMoreSection = (ShowMoreSection) showMoreSectionProvider.get();
    // A provider returning null passes its cast and reaches the manager as null; only a value of
    // the wrong type throws, as ClassCastException.
    ShowPaygateVersion showPaygateVersion = (ShowPaygateVersion) showPaygateVersionProvider.get();
    RemindMeLaterInterval remindMeLaterInterval = (RemindMeLaterInterval) remindMeLaterIntervalProvider.get();
    ShowPostSignUpUpsell showPostSignUpUpsell = (ShowPostSignUpUpsell) showPostSignUpUpsellProvider.get();
    RegistrationLocation registrationLocation = (RegistrationLocation) registrationLocationProvider.get();
    SearchType searchType = (SearchType) searchTypeProvider.get();
    SubscriptionMonthlyConfig subscriptionMonthlyConfig = (SubscriptionMonthlyConfig) subscriptionMonthlyConfigProvider.get();
    SubscriptionYearlyConfig subscriptionYearlyConfig = (SubscriptionYearlyConfig) subscriptionYearlyConfigProvider.get();
    LaunchWebApp launchWebApp = (LaunchWebApp) launchWebAppProvider.get();
    ShowPostShareRegistration showPostShareRegistration = (ShowPostShareRegistration) showPostShareRegistrationProvider.get();
    // Resolution order here only decides which provider runs first; the argument order is fixed by
    // the constructor call below.
    PostGifShareRokt postGifShareRokt = (PostGifShareRokt) postGifShareRoktProvider.get();
    // Argument order must match the JalsaNorRemoteConfigManager constructor. The casts above are the
    // only type check on what each provider returned.
    return new JalsaNorRemoteConfigManager(config, jalsaNorRemoteSearchQueriesConfig, jalsaNorRemoteMinimumVersionConfig, showRevampedHomeScreen, showModifiedActiveHead, homeScreenContentOrder, showMoreSection, showPaygateVersion, remindMeLaterInterval, showPostSignUpUpsell, registrationLocation, searchType, subscriptionMonthlyConfig, subscriptionYearlyConfig, launchWebApp, showPostShareRegistration, postGifShareRokt);
  }
}
