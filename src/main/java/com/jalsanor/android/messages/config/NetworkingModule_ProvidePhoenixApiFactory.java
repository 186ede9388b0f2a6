/*
 * Supplies the PhoenixApi for Dagger from four inputs: an OkHttpClient, the JSON:API converter
 * factory, the Application and the environment details. get() resolves each provider and passes
 * the values through the static providePhoenixApi into NetworkingModule.providePhoenixApi, which
 * does the actual assembly. create() only wires the factory from the module and the four
 * providers. The converter factory input has the same type that
 * NetworkingModule_ProvideJsonApiConverterFactoryFactory yields.
 */
package com.jalsanor.android.messages.config;

import android.app.Application;

import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory;
import com.jalsanor.android.messages.api.PhoenixApi;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkingModule_ProvidePhoenixApiFactory implements Factory<PhoenixApi> {
  public final NetworkingModule module;

  public final Provider<OkHttpClient> clientProvider;

  public final Provider<JSONAPIConverterFactory> converterFactoryProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<JalsanorEnvironmentDetails> jalsanorEnvironmentDetailsProvider;

  public NetworkingModule_ProvidePhoenixApiFactory(NetworkingModule module,
      Provider<OkHttpClient> clientProvider, Provider<JSONAPIConverterFactory> converterFactoryProvider,
      Provider<Application> applicationProvider,
      Provider<JalsanorEnvironmentDetails> jalsanorEnvironmentDetailsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.applicationProvider = applicationProvider;
    this.jalsanorEnvironmentDetailsProvider = jalsanorEnvironmentDetailsProvider;
  }

  @Override
  public PhoenixApi get() {
    // Providers are asked in argument order, from the client first to the environment details
    // last. If one provider throws, the providers after it are never reached.
    return providePhoenixApi(module, clientProvider.get(), converterFactoryProvider.get(), applicationProvider.get(), jalsanorEnvironmentDetailsProvider.get());
  }

  public static NetworkingModule_ProvidePhoenixApiFactory create(NetworkingModule module,
      Provider<OkHttpClient> clientProvider, Provider<JSONAPIConverterFactory> converterFactoryProvider,
      Provider<Application> applicationProvider,
      Provider<JalsanorEnvironmentDetails> jalsanorEnvironmentDetailsProvider) {
    return new NetworkingModule_ProvidePhoenixApiFactory(module, clientProvider, converterFactoryProvider, applicationProvider, jalsanorEnvironmentDetailsProvider);
  }

  public static PhoenixApi providePhoenixApi(NetworkingModule instance, OkHttpClient client,
      JSONAPIConverterFactory converterFactory, Application application,
      JalsanorEnvironmentDetails jalsanorEnvironmentDetails) {
    // A null PhoenixApi from the module ends in a NullPointerException; any other result is
    // returned as the module built it.
    return Preconditions.checkNotNullFromProvides(instance.providePhoenixApi(client, converterFactory, application, jalsanorEnvironmentDetails));
  }
}
