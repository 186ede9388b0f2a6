/*
 * Turns a JalsaNorDatabase into a JawDao. get() resolves the database through the stored provider
 * and passes it to the static provideJawDao, which asks DatabaseModule for the dao and rejects
 * null. No instance is held here, so every get() calls the module again.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.daos.JawDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a JawDao through DatabaseModule, with the database taken from jalsaNorDatabaseProvider.
 */
public final class DatabaseModule_ProvideJawDaoFactory implements Factory<JawDao> {
    public final DatabaseModule module;

    public final Provider<JalsaNorDatabase> jalsaNorDatabaseProvider;

    public DatabaseModule_ProvideJawDaoFactory(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        this.module = module;
        this.jalsaNorDatabaseProvider = jalsaNorDatabaseProvider;
    }

    /**
     * Each call triggers one provider lookup and one module call.
     */
    @Override
    public JawDao get() {
        return provideJawDao(module, jalsaNorDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideJawDaoFactory create(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        return new DatabaseModule_ProvideJawDaoFactory(module, jalsaNorDatabaseProvider);
    }

    public static JawDao provideJawDao(DatabaseModule instance, JalsaNorDatabase jalsaNorDatabase) {
        // checkNotNullFromProvides turns a null from provideJawDao into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideJawDao(jalsaNorDatabase));
    }
}
