/*
 * Produces PositionHeadViewModel objects for Dagger from four providers: an Application, a
 * HeadManager, a HeadTemplatesRepository and ApplicationPreferences. The constructor and create
 * only store the providers, so nothing is fetched until get() runs. Each get() call asks every
 * provider once and hands the four results to newInstance. newInstance calls the view model
 * constructor directly, so code that already holds the dependencies can skip the providers.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position;

import android.app.Application;

import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.managers.HeadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PositionHeadViewModel_Factory implements Factory<PositionHeadViewModel> {
    public final Provider applicationProvider;

    public final Provider headManagerProvider;

    public final Provider headTemplatesRepositoryProvider;

    public final Provider preferencesProvider;

    public PositionHeadViewModel_Factory(Provider applicationProvider,
                                         Provider headManagerProvider,
                                         Provider headTemplatesRepositoryProvider,
                                         Provider preferencesProvider) {
        this.applicationProvider = applicationProvider;
        this.headManagerProvider = headManagerProvider;
        this.headTemplatesRepositoryProvider = headTemplatesRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PositionHeadViewModel get() {
        // The providers are raw, so each result is cast to its expected type, and a provider
        // yielding another type fails here with a ClassCastException. Values are fetched left to
        // right in constructor order.
        return newInstance((Application) applicationProvider.get(), (HeadManager) headManagerProvider.get(), (HeadTemplatesRepository) headTemplatesRepositoryProvider.get(), (ApplicationPreferences) preferencesProvider.get());
    }

    public static PositionHeadViewModel_Factory create(Provider applicationProvider,
                                                       Provider headManagerProvider,
                                                       Provider headTemplatesRepositoryProvider,
                                                       Provider preferencesProvider) {
        // Takes the same argument order as the constructor. Because the providers are raw,
        // swapping two of them still compiles and only fails at get().
        return new PositionHeadViewModel_Factory(applicationProvider, headManagerProvider, headTemplatesRepositoryProvider, preferencesProvider);
    }

    public static PositionHeadViewModel newInstance(Application application, HeadManager headManager, HeadTemplatesRepository headTemplatesRepository, ApplicationPreferences preferences) {
        return new PositionHeadViewModel(application, headManager, headTemplatesRepository, preferences);
    }
}
