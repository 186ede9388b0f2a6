/*
 * Produces the JSON:API ResourceConverter for Dagger by taking an ObjectMapper from its provider
 * and passing it to NetworkingModule.provideResourceConverter. Its output type is the
 * ResourceConverter that the converter factory provider elsewhere in this package consumes.
 */
package com.jalsanor.android.messages.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.jasminb.jsonapi.ResourceConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkingModule_ProvideResourceConverterFactory implements Factory<ResourceConverter> {
  public final NetworkingModule module;

  public final Provider<ObjectMapper> objectMapperProvider;

  public NetworkingModule_ProvideResourceConverterFactory(NetworkingModule module,
      Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public ResourceConverter get() {
    // Every get() makes a new ObjectMapper lookup and a new module call; this factory keeps no
    // instance.
    return provideResourceConverter(module, objectMapperProvider.get());
  }

  public static NetworkingModule_ProvideResourceConverterFactory create(NetworkingModule module,
      Provider<ObjectMapper> objectMapperProvider) {
    return new NetworkingModule_ProvideResourceConverterFactory(module, objectMapperProvider);
  }

  public static ResourceConverter provideResourceConverter(NetworkingModule instance,
      ObjectMapper objectMapper) {
    // A null result from the module fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideResourceConverter(objectMapper));
  }
}
