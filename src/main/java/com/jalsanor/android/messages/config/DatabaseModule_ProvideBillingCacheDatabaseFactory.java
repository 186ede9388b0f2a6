/*
 * Supplies a BillingCacheDatabase by asking DatabaseModule to build it from a Context resolved in
 * get(). The static method wraps the module call in a null check. The factory stores no database,
 * so whether one instance is shared depends on the module method or an outer scope.
 */
package com.jalsanor.android.messages.config;

import android.content.Context;

import com.jalsanor.android.messages.data.db.BillingCacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideBillingCacheDatabaseFactory implements Factory<BillingCacheDatabase> {
  public final DatabaseModule module;

  public final Provider<Context> contextProvider;

  public DatabaseModule_ProvideBillingCacheDatabaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingCacheDatabase get() {
    // The context is fetched only when a database is requested.
    return provideBillingCacheDatabase(module, contextProvider.get());
  }

  public static DatabaseModule_ProvideBillingCacheDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideBillingCacheDatabaseFactory(module, contextProvider);
  }

  public static BillingCacheDatabase provideBillingCacheDatabase(DatabaseModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingCacheDatabase(context));
  }
}
