/*
 * Produces an IdentityDao on demand. create records the module and the database provider, get()
 * resolves a database and the static provideIdentityDao turns it into a dao via the module. A null
 * dao is stopped with a NullPointerException.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.daos.IdentityDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies an IdentityDao through DatabaseModule, with the database taken from
 * jalsaNorDatabaseProvider.
 */
public final class DatabaseModule_ProvideIdentityDaoFactory implements Factory<IdentityDao> {
    public final DatabaseModule module;

    public final Provider<JalsaNorDatabase> jalsaNorDatabaseProvider;

    public DatabaseModule_ProvideIdentityDaoFactory(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        this.module = module;
        this.jalsaNorDatabaseProvider = jalsaNorDatabaseProvider;
    }

    /**
     * The database is looked up anew on each call, so this factory adds no caching of its own.
     */
    @Override
    public IdentityDao get() {
        return provideIdentityDao(module, jalsaNorDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideIdentityDaoFactory create(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        return new DatabaseModule_ProvideIdentityDaoFactory(module, jalsaNorDatabaseProvider);
    }

    public static IdentityDao provideIdentityDao(DatabaseModule instance,
            JalsaNorDatabase jalsaNorDatabase) {
        // Static, so the dao can also be built from a database already in hand; a null from the
        // module throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideIdentityDao(jalsaNorDatabase));
    }
}
