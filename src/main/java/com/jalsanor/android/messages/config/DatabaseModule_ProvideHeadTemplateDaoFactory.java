/*
 * Supplies a HeadTemplateDao by joining DatabaseModule with jalsaNorDatabaseProvider. create
 * stores both, and get() pulls the database and passes it to the static provideHeadTemplateDao,
 * which calls the module and refuses a null return. No dao is kept between calls.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.daos.HeadTemplateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideHeadTemplateDaoFactory implements Factory<HeadTemplateDao> {
    /**
     * Must be non-null, because the static helper calls provideHeadTemplateDao on it for every
     * get().
     */
    public final DatabaseModule module;

    public final Provider<JalsaNorDatabase> jalsaNorDatabaseProvider;

    public DatabaseModule_ProvideHeadTemplateDaoFactory(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        this.module = module;
        this.jalsaNorDatabaseProvider = jalsaNorDatabaseProvider;
    }

    /**
     * Calls jalsaNorDatabaseProvider before the module method, so a failure to build the database
     * surfaces here first.
     */
    @Override
    public HeadTemplateDao get() {
        return provideHeadTemplateDao(module, jalsaNorDatabaseProvider.get());
    }

    public static DatabaseModule_ProvideHeadTemplateDaoFactory create(DatabaseModule module,
            Provider<JalsaNorDatabase> jalsaNorDatabaseProvider) {
        return new DatabaseModule_ProvideHeadTemplateDaoFactory(module, jalsaNorDatabaseProvider);
    }

    public static HeadTemplateDao provideHeadTemplateDao(DatabaseModule instance,
            JalsaNorDatabase jalsaNorDatabase) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideHeadTemplateDao(jalsaNorDatabase));
    }
}
