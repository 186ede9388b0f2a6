/*
 * Dagger factory for the search API service. Each get() pulls a client, a Context and environment
 * details from their providers and passes them, with the module, to the module's
 * provideSearchService, rejecting a null result. The static create and provideSearchService let a
 * component build the factory or run the provision directly.
 */
package com.jalsanor.android.messages.config;

import android.content.Context;

import com.jalsanor.android.messages.api.SearchApiService;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkingModule_ProvideSearchServiceFactory implements Factory<SearchApiService> {
  public final NetworkingModule module;

  public final Provider<OkHttpClient> clientProvider;

  public final Provider<Context> contextProvider;

  public final Provider<JalsanorEnvironmentDetails> jalsanorEnvironmentDetailsProvider;

  public NetworkingModule_ProvideSearchServiceFactory(
      NetworkingModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Context> contextProvider,
      Provider<JalsanorEnvironmentDetails> jalsanorEnvironmentDetailsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.contextProvider = contextProvider;
    this.jalsanorEnvironmentDetailsProvider = jalsanorEnvironmentDetailsProvider;
  }

  @Override
  public SearchApiService get() {
    // The providers are read on every call and nothing is cached here, so whether the same service
    // comes back depends on how the providers are scoped.
    return provideSearchService(
        module,
        clientProvider.get(),
        contextProvider.get(),
        jalsanorEnvironmentDetailsProvider.get());
  }

  public static NetworkingModule_ProvideSearchServiceFactory create(
      NetworkingModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Context> contextProvider,
      Provider<JalsanorEnvironmentDetails> jalsanorEnvironmentDetailsProvider) {
    return new NetworkingModule_ProvideSearchServiceFactory(
        module, clientProvider, contextProvider, jalsanorEnvironmentDetailsProvider);
  }

  public static SearchApiService provideSearchService(
      NetworkingModule instance,
      OkHttpClient client,
      Context context,
      JalsanorEnvironmentDetails jalsanorEnvironmentDetails) {
    // If the module method returns null, this throws a NullPointerException rather than handing
    // null to the graph.
    return Preconditions.checkNotNullFromProvides(
        instance.provideSearchService(client, context, jalsanorEnvironmentDetails));
  }
}
