/*
 * Supplies a LastRelationHeadDAO. get() resolves the database from jalsaNorDatabaseProvider and
 * hands it to the static provideLastRelationHeadDao, which calls DatabaseModule and throws if the
 * result is null. The factory holds only the module and the provider, so each get() builds the dao
 * through the module again.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.daos.LastRelationHeadDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The factory class and its static helper spell the type as LastRelationHeadDao, while the type it
 * yields is LastRelationHeadDAO.
 */
public final class DatabaseModule_ProvideLastRelationHeadDaoFactory implements Factory<LastRelationHeadDAO> {
    public final DatabaseModule module;

    public final Provider<JalsaNorDatabase> jalsaNorDatabaseProvider;

    public DatabaseModule_ProvideLastRelationHeadDaoFactory(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        this.module = module;
        this.jalsaNorDatabaseProvider = jalsaNorDatabaseProvider;
    }

    @Override
    public LastRelationHeadDAO get() {
        return provideLastRelationHeadDao(module, jalsaNorDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideLastRelationHeadDaoFactory create(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        return new DatabaseModule_ProvideLastRelationHeadDaoFactory(module, jalsaNorDatabaseProvider);
    }

    public static LastRelationHeadDAO provideLastRelationHeadDao(DatabaseModule instance,
            JalsaNorDatabase jalsaNorDatabase) {
        // A null from the module method raises a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideLastRelationHeadDao(jalsaNorDatabase));
    }
}
