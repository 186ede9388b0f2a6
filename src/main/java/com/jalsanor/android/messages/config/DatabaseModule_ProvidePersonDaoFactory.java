/*
 * Turns the database into a PersonDao on each request. create fixes the module and the database
 * provider, get() resolves a database, and providePersonDao asks the module for the dao and
 * rejects null. Nothing is stored between requests.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.daos.PersonDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a PersonDao through DatabaseModule, with the database taken from
 * jalsaNorDatabaseProvider.
 */
public final class DatabaseModule_ProvidePersonDaoFactory implements Factory<PersonDao> {
    public final DatabaseModule module;

    public final Provider<JalsaNorDatabase> jalsaNorDatabaseProvider;

    public DatabaseModule_ProvidePersonDaoFactory(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        this.module = module;
        this.jalsaNorDatabaseProvider = jalsaNorDatabaseProvider;
    }

    /**
     * The provider is called before the module, so a database that cannot be obtained fails get()
     * before providePersonDao runs.
     */
    @Override
    public PersonDao get() {
        return providePersonDao(module, jalsaNorDatabaseProvider.get());
    }

    public static DatabaseModule_ProvidePersonDaoFactory create(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        return new DatabaseModule_ProvidePersonDaoFactory(module, jalsaNorDatabaseProvider);
    }

    public static PersonDao providePersonDao(DatabaseModule instance,
            JalsaNorDatabase jalsaNorDatabase) {
        // A null PersonDao from the module becomes a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.providePersonDao(jalsaNorDatabase));
    }
}
