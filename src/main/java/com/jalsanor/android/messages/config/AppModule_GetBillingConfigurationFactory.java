/*
 * Dagger factory that builds the Billing.Configuration by resolving an ApiService and passing it
 * to AppModule.getBillingConfiguration. get() goes through provideInstance to
 * proxyGetBillingConfiguration, calls apiProvider.get() on every call and throws if the module
 * returns null.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.solovyev.android.checkout.Billing;

public final class AppModule_GetBillingConfigurationFactory implements Factory<Billing.Configuration> {
  private final AppModule module;

  private final Provider<ApiService> apiProvider;

  public AppModule_GetBillingConfigurationFactory(
      AppModule module, Provider<ApiService> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public Billing.Configuration get() {
    return provideInstance(module, apiProvider);
  }

  public static Billing.Configuration provideInstance(
      AppModule module, Provider<ApiService> apiProvider) {
    return proxyGetBillingConfiguration(module, apiProvider.get());
  }

  /**
   * Only stores the module and the provider; nothing is resolved until get() is called.
   */
  public static AppModule_GetBillingConfigurationFactory create(
      AppModule module, Provider<ApiService> apiProvider) {
    return new AppModule_GetBillingConfigurationFactory(module, apiProvider);
  }

  public static Billing.Configuration proxyGetBillingConfiguration(AppModule instance, ApiService api) {
    return Preconditions.checkNotNull(
        instance.getBillingConfiguration(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
