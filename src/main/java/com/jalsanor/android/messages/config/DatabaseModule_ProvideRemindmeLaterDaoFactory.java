/*
 * Supplies a RemindMeLaterDao. get() fetches the database from jalsaNorDatabaseProvider and passes
 * it to the static provideRemindmeLaterDao, which calls DatabaseModule.provideRemindmeLaterDao and
 * refuses a null return. The factory keeps no dao, so each call goes back to the module.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.daos.RemindMeLaterDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideRemindmeLaterDaoFactory implements Factory<RemindMeLaterDao> {
    public final DatabaseModule module;

    public final Provider<JalsaNorDatabase> jalsaNorDatabaseProvider;

    public DatabaseModule_ProvideRemindmeLaterDaoFactory(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        this.module = module;
        this.jalsaNorDatabaseProvider = jalsaNorDatabaseProvider;
    }

    @Override
    public RemindMeLaterDao get() {
        return provideRemindmeLaterDao(module, jalsaNorDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideRemindmeLaterDaoFactory create(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        return new DatabaseModule_ProvideRemindmeLaterDaoFactory(module, jalsaNorDatabaseProvider);
    }

    /**
     * Usable without a factory instance when a module and database are already at hand; a null
     * result throws a NullPointerException.
     */
    public static RemindMeLaterDao provideRemindmeLaterDao(DatabaseModule instance,
            JalsaNorDatabase jalsaNorDatabase) {
        return Preconditions.checkNotNullFromProvides(instance.provideRemindmeLaterDao(jalsaNorDatabase));
    }
}
