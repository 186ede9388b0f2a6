/*
 * Builds BillingViewModel instances for Dagger, keeping one Provider for each constructor
 * argument. get() asks each provider once, in field order, and hands the three values to
 * newInstance, which calls the constructor directly. create() is only a static way to build the
 * factory itself. No instance is cached, so whether two view models share a repository or
 * preferences object depends on what those providers return.
 */
package com.jalsanor.android.messages.features.membership.join;

import android.app.Application;

import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.BillingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingViewModel_Factory implements Factory<BillingViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<BillingRepository> billingRepositoryProvider;

  public final Provider<ApplicationPreferences> preferencesProvider;

  public BillingViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<ApplicationPreferences> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BillingViewModel get() {
    // Each call pulls fresh values from the providers; a provider that throws stops construction
    // before the constructor runs.
    return newInstance(applicationProvider.get(), billingRepositoryProvider.get(), preferencesProvider.get());
  }

  public static BillingViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<ApplicationPreferences> preferencesProvider) {
    return new BillingViewModel_Factory(applicationProvider, billingRepositoryProvider, preferencesProvider);
  }

  public static BillingViewModel newInstance(Application application,
      BillingRepository billingRepository, ApplicationPreferences preferences) {
    return new BillingViewModel(application, billingRepository, preferences);
  }
}
