/*
 * Holds no HeadDao of its own. Every get() asks the provider for the database and reruns the
 * module method, so whether the dao or database is shared depends only on the provider passed to
 * create and on the module.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.daos.HeadDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a HeadDao through DatabaseModule, with the database coming from jalsaNorDatabaseProvider.
 */
public final class DatabaseModule_ProvideHeadDaoFactory implements Factory<HeadDao> {
    public final DatabaseModule module;

    public final Provider<JalsaNorDatabase> jalsaNorDatabaseProvider;

    public DatabaseModule_ProvideHeadDaoFactory(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        this.module = module;
        this.jalsaNorDatabaseProvider = jalsaNorDatabaseProvider;
    }

    /**
     * The provider runs before the module method, so an error while obtaining the database is
     * thrown from get() before provideHeadDao is reached.
     */
    @Override
    public HeadDao get() {
        return provideHeadDao(module, jalsaNorDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideHeadDaoFactory create(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        return new DatabaseModule_ProvideHeadDaoFactory(module, jalsaNorDatabaseProvider);
    }

    public static HeadDao provideHeadDao(DatabaseModule instance,
            JalsaNorDatabase jalsaNorDatabase) {
        // A null from DatabaseModule.provideHeadDao becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideHeadDao(jalsaNorDatabase));
    }
}
