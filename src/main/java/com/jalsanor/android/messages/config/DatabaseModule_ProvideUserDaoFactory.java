/*
 * Provides a UserDao on each request. The database is looked up anew through the stored provider
 * and passed with the module to provideUserDao, which calls DatabaseModule.provideUserDao and
 * throws on a null result. No state changes after construction.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.daos.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a UserDao through DatabaseModule, with the database taken from jalsaNorDatabaseProvider.
 */
public final class DatabaseModule_ProvideUserDaoFactory implements Factory<UserDao> {
    public final DatabaseModule module;

    public final Provider<JalsaNorDatabase> jalsaNorDatabaseProvider;

    public DatabaseModule_ProvideUserDaoFactory(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        this.module = module;
        this.jalsaNorDatabaseProvider = jalsaNorDatabaseProvider;
    }

    /**
     * The database lookup happens on each call, so sharing depends on how the provider is scoped,
     * not on this factory.
     */
    @Override
    public UserDao get() {
        return provideUserDao(module, jalsaNorDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideUserDaoFactory create(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        return new DatabaseModule_ProvideUserDaoFactory(module, jalsaNorDatabaseProvider);
    }

    public static UserDao provideUserDao(DatabaseModule instance, JalsaNorDatabase jalsaNorDatabase) {
        // A null UserDao from the module ends here with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideUserDao(jalsaNorDatabase));
    }
}
