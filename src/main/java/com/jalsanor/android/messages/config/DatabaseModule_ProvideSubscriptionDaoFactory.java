/*
 * Supplies a SubscriptionDao. create stores the module and the database provider, get() resolves
 * the database, and the static provideSubscriptionDao gets the dao from DatabaseModule and rejects
 * null. Each get() repeats both the lookup and the module call.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.daos.SubscriptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSubscriptionDaoFactory implements Factory<SubscriptionDao> {
    public final DatabaseModule module;

    public final Provider<JalsaNorDatabase> jalsaNorDatabaseProvider;

    public DatabaseModule_ProvideSubscriptionDaoFactory(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        this.module = module;
        this.jalsaNorDatabaseProvider = jalsaNorDatabaseProvider;
    }

    @Override
    public SubscriptionDao get() {
        return provideSubscriptionDao(module, jalsaNorDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideSubscriptionDaoFactory create(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        return new DatabaseModule_ProvideSubscriptionDaoFactory(module, jalsaNorDatabaseProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException when
     * DatabaseModule.provideSubscriptionDao returns null, so injection never receives a null dao
     * from here.
     */
    public static SubscriptionDao provideSubscriptionDao(DatabaseModule instance,
            JalsaNorDatabase jalsaNorDatabase) {
        return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionDao(jalsaNorDatabase));
    }
}
