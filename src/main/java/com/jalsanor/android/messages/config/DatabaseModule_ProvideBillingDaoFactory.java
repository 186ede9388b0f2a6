/*
 * Yields a BillingDao by giving DatabaseModule a BillingCacheDatabase from its provider and
 * null-checking the returned DAO. get() resolves the database and passes it to the static method,
 * and the factory keeps no DAO between calls.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.data.db.BillingCacheDatabase;
import com.jalsanor.android.messages.data.db.daos.BillingDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideBillingDaoFactory implements Factory<BillingDao> {
  public final DatabaseModule module;

  /**
   * Requesting a DAO first resolves this database provider, so the database and its own
   * dependencies are obtained before the DAO is built.
   */
  public final Provider<BillingCacheDatabase> databaseProvider;

  public DatabaseModule_ProvideBillingDaoFactory(DatabaseModule module,
      Provider<BillingCacheDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BillingDao get() {
    return provideBillingDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideBillingDaoFactory create(DatabaseModule module,
      Provider<BillingCacheDatabase> databaseProvider) {
    return new DatabaseModule_ProvideBillingDaoFactory(module, databaseProvider);
  }

  public static BillingDao provideBillingDao(DatabaseModule instance,
      BillingCacheDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingDao(database));
  }
}
