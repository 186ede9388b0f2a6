/*
 * Dagger factory for the Checkout library's Billing object. get() resolves a Context and an
 * ApiService from their providers and passes both to AppModule.provideBilling. A null Billing is
 * rejected with a NullPointerException. Nothing is resolved until get(), and each call resolves
 * both providers and calls the module again.
 */
package com.jalsanor.android.messages.config;

import android.content.Context;

import com.jalsanor.android.messages.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.solovyev.android.checkout.Billing;

public final class AppModule_ProvideBillingFactory implements Factory<Billing> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiProvider;

  public AppModule_ProvideBillingFactory(
      AppModule module, Provider<Context> contextProvider, Provider<ApiService> apiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public Billing get() {
    return provideInstance(module, contextProvider, apiProvider);
  }

  /**
   * Resolves the Context provider before the ApiService provider and passes both to the module.
   */
  public static Billing provideInstance(
      AppModule module, Provider<Context> contextProvider, Provider<ApiService> apiProvider) {
    return proxyProvideBilling(module, contextProvider.get(), apiProvider.get());
  }

  /**
   * Stores the module and providers without resolving them.
   */
  public static AppModule_ProvideBillingFactory create(
      AppModule module, Provider<Context> contextProvider, Provider<ApiService> apiProvider) {
    return new AppModule_ProvideBillingFactory(module, contextProvider, apiProvider);
  }

  /**
   * Throws NullPointerException with this message if provideBilling returns null.
   */
  public static Billing proxyProvideBilling(
      AppModule instance, Context context, ApiService apiService) {
    return Preconditions.checkNotNull(
        instance.provideBilling(context, apiService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
