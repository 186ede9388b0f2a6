/*
 * Hands a DontAskAgainDao to Dagger's object graph. create stores the module and the database
 * provider, and each get() asks that provider for the database and passes it to
 * DatabaseModule.provideDontAskAgainDao through the static helper, which refuses a null result.
 * The factory keeps no dao between calls.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.daos.DontAskAgainDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDontAskAgainDaoFactory implements Factory<DontAskAgainDao> {
    public final DatabaseModule module;

    public final Provider<JalsaNorDatabase> jalsaNorDatabaseProvider;

    public DatabaseModule_ProvideDontAskAgainDaoFactory(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        this.module = module;
        this.jalsaNorDatabaseProvider = jalsaNorDatabaseProvider;
    }

    /**
     * Resolves the database on every call, so whether callers share one instance depends on how
     * jalsaNorDatabaseProvider is scoped.
     */
    @Override
    public DontAskAgainDao get() {
        return provideDontAskAgainDao(module, jalsaNorDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideDontAskAgainDaoFactory create(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        return new DatabaseModule_ProvideDontAskAgainDaoFactory(module, jalsaNorDatabaseProvider);
    }

    public static DontAskAgainDao provideDontAskAgainDao(DatabaseModule instance,
            JalsaNorDatabase jalsaNorDatabase) {
        // checkNotNullFromProvides throws a NullPointerException when the module method returns
        // null, so a missing dao fails here rather than being injected as null.
        return Preconditions.checkNotNullFromProvides(instance.provideDontAskAgainDao(jalsaNorDatabase));
    }
}
