/*
 * Builds a ConfirmPersonControlsViewModel for Dagger from eleven injected providers. The
 * constructor only stores the providers, and no dependency is resolved until get() is called. Each
 * get() call asks every provider for its value and hands all eleven to a new view model. Because
 * the providers are raw types, each value is cast to the type that the view model's constructor
 * expects.
 */
package com.jalsanor.android.messages.features.person.info.confirmation;

import android.content.Context;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.LastRelationHeadRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.PersonManager;
import com.jalsanor.android.messages.managers.usecases.DeletePersonUseCase;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;


public final class ConfirmPersonControlsViewModel_Factory implements Factory {
    /**
     * There is one provider per view-model dependency, each fixed at construction and read again
     * on every get() call rather than cached as a resolved value.
     */
    public final Provider personsRepositoryProvider;
    public final Provider headsRepositoryProvider;
    public final Provider deletePersonUseCaseProvider;
    public final Provider personManagerProvider;
    public final Provider headManagerProvider;
    public final Provider headTemplatesRepositoryProvider;
    public final Provider analyticsHelperProvider;
    public final Provider preferencesProvider;
    public final Provider contextProvider;
    public final Provider moEngageHelperProvider;
    public final Provider relationHeadRepositoryProvider;

    /**
     * Stores each provider without calling it, so creating the factory resolves no dependency.
     * Nothing checks for null here, so a null provider only fails when get() calls it.
     */
    public ConfirmPersonControlsViewModel_Factory(
            Provider personsRepositoryProvider,
            Provider headsRepositoryProvider,
            Provider deletePersonUseCaseProvider,
            Provider personManagerProvider,
            Provider headManagerProvider,
            Provider headTemplatesRepositoryProvider,
            Provider analyticsHelperProvider,
            Provider preferencesProvider,
            Provider contextProvider,
            Provider moEngageHelperProvider,
            Provider relationHeadRepositoryProvider) {
        this.personsRepositoryProvider = personsRepositoryProvider;
        this.headsRepositoryProvider = headsRepositoryProvider;
        this.deletePersonUseCaseProvider = deletePersonUseCaseProvider;
        this.personManagerProvider = personManagerProvider;
        this.headManagerProvider = headManagerProvider;
        this.headTemplatesRepositoryProvider = headTemplatesRepositoryProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider;
        this.moEngageHelperProvider = moEngageHelperProvider;
        this.relationHeadRepositoryProvider = relationHeadRepositoryProvider;
    }

    /**
     * Returns a new view model on every call; whether its dependencies are shared between calls
     * depends on what each provider returns. The arguments are positional, so their order must
     * match the ConfirmPersonControlsViewModel constructor. A provider that yields the wrong type
     * fails with a ClassCastException at its cast.
     */
    @Override
    public final Object get() {
        return new ConfirmPersonControlsViewModel(
                (PersonsRepository) this.personsRepositoryProvider.get(),
                (HeadsRepository) this.headsRepositoryProvider.get(),
                (DeletePersonUseCase) this.deletePersonUseCaseProvider.get(),
                (PersonManager) this.personManagerProvider.get(),
                (HeadManager) this.headManagerProvider.get(),
                (HeadTemplatesRepository) this.headTemplatesRepositoryProvider.get(),
                (AnalyticsHelper) this.analyticsHelperProvider.get(),
                (ApplicationPreferences) this.preferencesProvider.get(),
                (Context) this.contextProvider.get(),
                (MoEngageHelper) this.moEngageHelperProvider.get(),
                (LastRelationHeadRepository) this.relationHeadRepositoryProvider.get());
    }
}
