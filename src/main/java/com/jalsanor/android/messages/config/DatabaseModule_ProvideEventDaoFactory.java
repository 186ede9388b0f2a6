/*
 * Supplies an EventDao. get() fetches the database from jalsaNorDatabaseProvider, and the static
 * provideEventDao then calls DatabaseModule.provideEventDao with it and checks the result for
 * null. Nothing is cached, so every get() runs the module method again.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.daos.EventDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideEventDaoFactory implements Factory<EventDao> {
    public final DatabaseModule module;

    public final Provider<JalsaNorDatabase> jalsaNorDatabaseProvider;

    public DatabaseModule_ProvideEventDaoFactory(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        this.module = module;
        this.jalsaNorDatabaseProvider = jalsaNorDatabaseProvider;
    }

    @Override
    public EventDao get() {
        return provideEventDao(module, jalsaNorDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideEventDaoFactory create(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        return new DatabaseModule_ProvideEventDaoFactory(module, jalsaNorDatabaseProvider);
    }

    /**
     * Being static, this lets code that already holds a module and a database get the dao without
     * a factory; a null from the module ends in a NullPointerException.
     */
    public static EventDao provideEventDao(DatabaseModule instance,
            JalsaNorDatabase jalsaNorDatabase) {
        return Preconditions.checkNotNullFromProvides(instance.provideEventDao(jalsaNorDatabase));
    }
}
