/*
 * Creates a store from a Context provider, resolving the context again on every get() and building
 * a new store each time. newInstance skips the provider when a Context is already at hand.
 */
package com.jalsanor.android.messages.features.person;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RelationsStore_Factory implements Factory<RelationsStore> {
  public final Provider<Context> contextProvider;

  public RelationsStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RelationsStore get() {
    return newInstance(contextProvider.get());
  }

  public static RelationsStore_Factory create(Provider<Context> contextProvider) {
    return new RelationsStore_Factory(contextProvider);
  }

  public static RelationsStore newInstance(Context context) {
    return new RelationsStore(context);
  }
}
