/*
 * Supplies a JSONAPIConverterFactory to Dagger. It pulls a Gson and a ResourceConverter from their
 * providers and hands them to NetworkingModule.provideJsonApiConverterFactory. get() is the path
 * the object graph uses, and create() only stores the module and the two providers. The static
 * provideJsonApiConverterFactory lets callers that already hold both values skip the providers.
 */
package com.jalsanor.android.messages.config;

import com.github.jasminb.jsonapi.ResourceConverter;
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkingModule_ProvideJsonApiConverterFactoryFactory implements Factory<JSONAPIConverterFactory> {
  public final NetworkingModule module;

  public final Provider<Gson> gsonProvider;

  public final Provider<ResourceConverter> resourceConverterProvider;

  public NetworkingModule_ProvideJsonApiConverterFactoryFactory(NetworkingModule module,
      Provider<Gson> gsonProvider, Provider<ResourceConverter> resourceConverterProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.resourceConverterProvider = resourceConverterProvider;
  }

  @Override
  public JSONAPIConverterFactory get() {
    // Gson is resolved before the ResourceConverter because Java evaluates arguments left to
    // right. Each get() calls the module method again, since nothing is cached here.
    return provideJsonApiConverterFactory(module, gsonProvider.get(), resourceConverterProvider.get());
  }

  public static NetworkingModule_ProvideJsonApiConverterFactoryFactory create(
      NetworkingModule module, Provider<Gson> gsonProvider,
      Provider<ResourceConverter> resourceConverterProvider) {
    return new NetworkingModule_ProvideJsonApiConverterFactoryFactory(module, gsonProvider, resourceConverterProvider);
  }

  public static JSONAPIConverterFactory provideJsonApiConverterFactory(NetworkingModule instance,
      Gson gson, ResourceConverter resourceConverter) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of letting null into the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideJsonApiConverterFactory(gson, resourceConverter));
  }
}
