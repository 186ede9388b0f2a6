/*
 * Builds CastPersonAndHeadsToViewItemMapper objects from a single Context provider. get() reads
 * the provider once per call and passes the Context to newInstance, which always constructs a new
 * mapper.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastPersonAndHeadsToViewItemMapper_Factory implements Factory<CastPersonAndHeadsToViewItemMapper> {
  public final Provider<Context> contextProvider;

  public CastPersonAndHeadsToViewItemMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CastPersonAndHeadsToViewItemMapper get() {
    return newInstance(contextProvider.get());
  }

  public static CastPersonAndHeadsToViewItemMapper_Factory create(
      Provider<Context> contextProvider) {
    return new CastPersonAndHeadsToViewItemMapper_Factory(contextProvider);
  }

  /**
   * Lets a caller that already holds a Context build the mapper without going through any
   * Provider.
   */
  public static CastPersonAndHeadsToViewItemMapper newInstance(Context context) {
    return new CastPersonAndHeadsToViewItemMapper(context);
  }
}
