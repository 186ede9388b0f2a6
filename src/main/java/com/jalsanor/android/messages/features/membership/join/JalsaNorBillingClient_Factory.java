/*
 * Supplies billing client objects to Dagger from an application provider and a preferences
 * provider. get() resolves both providers and passes them to newInstance, which can also be called
 * directly when the two values are already at hand. create() only wraps the providers in a new
 * factory.
 */
package com.jalsanor.android.messages.features.membership.join;

import android.app.Application;

import com.jalsanor.android.messages.data.ApplicationPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() call yields a new JalsaNorBillingClient, and nothing here caches it. Any single-client
 * behaviour must come from the surrounding scope.
 */
public final class JalsaNorBillingClient_Factory implements Factory<JalsaNorBillingClient> {
  public final Provider<Application> appProvider;

  public final Provider<ApplicationPreferences> applicationPreferencesProvider;

  public JalsaNorBillingClient_Factory(Provider<Application> appProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    this.appProvider = appProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
  }

  @Override
  public JalsaNorBillingClient get() {
    // Java evaluates arguments left to right, so the application is resolved before the
    // preferences; if both providers would fail, the application provider's error is the one seen.
    return newInstance(appProvider.get(), applicationPreferencesProvider.get());
  }

  public static JalsaNorBillingClient_Factory create(Provider<Application> appProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    return new JalsaNorBillingClient_Factory(appProvider, applicationPreferencesProvider);
  }

  public static JalsaNorBillingClient newInstance(Application app,
      ApplicationPreferences applicationPreferences) {
    return new JalsaNorBillingClient(app, applicationPreferences);
  }
}
