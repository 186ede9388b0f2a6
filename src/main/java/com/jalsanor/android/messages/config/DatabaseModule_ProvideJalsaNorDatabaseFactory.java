/*
 * Builds a JalsaNorDatabase from an Android Context. get() takes the context from contextProvider
 * and hands it, with the module, to provideJalsaNorDatabase, which calls DatabaseModule and
 * rejects null. This factory keeps nothing between calls.
 */
package com.jalsanor.android.messages.config;

import android.content.Context;

import com.jalsanor.android.messages.data.db.JalsaNorDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the JalsaNorDatabase that every dao factory in this package takes through its provider.
 */
public final class DatabaseModule_ProvideJalsaNorDatabaseFactory implements Factory<JalsaNorDatabase> {
    public final DatabaseModule module;

    public final Provider<Context> contextProvider;

    public DatabaseModule_ProvideJalsaNorDatabaseFactory(DatabaseModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public JalsaNorDatabase get() {
        // The context is resolved first, so a failure to supply it surfaces before the module
        // method runs.
        return provideJalsaNorDatabase(module, contextProvider.get());
    }

    public static DatabaseModule_ProvideJalsaNorDatabaseFactory create(DatabaseModule module,
            Provider<Context> contextProvider) {
        return new DatabaseModule_ProvideJalsaNorDatabaseFactory(module, contextProvider);
    }

    public static JalsaNorDatabase provideJalsaNorDatabase(DatabaseModule instance, Context context) {
        // A null database from the module becomes a NullPointerException here instead of reaching
        // the dao factories.
        return Preconditions.checkNotNullFromProvides(instance.provideJalsaNorDatabase(context));
    }
}
