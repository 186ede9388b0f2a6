/*
 * Builds one of three objects on demand, and the int given at construction decides which. With id
 * 0 it builds a HeadManager, with id 1 a CreateHeadViewModel, and with any other id a
 * CreatePersonViewModel. The eight provider fields are named after HeadManager's dependencies but
 * are reused as plain slots, so for ids 1 and 2 a field can supply something unrelated to its
 * name. Every get call asks each provider for a value again and constructs a new object.
 */
package com.jalsanor.android.messages.managers;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.DataSource_Factory;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.head.creation.viewmodels.CreateHeadViewModel;
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonViewModel;
import com.jalsanor.android.messages.managers.usecases.DeleteDraftsUseCase;
import com.jalsanor.android.messages.managers.usecases.FetchPeopleAndHeadsUseCase;
import com.jalsanor.android.messages.managers.usecases.SaveHeadUseCase;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;
import com.jalsanor.app.data.rokt.RoktPlacementDecider_Factory;
import com.jalsanor.app.features.search.SearchViewModel_Factory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HeadManager_Factory implements Factory {
    /**
     * Set to the caller's value by the first constructor and always to 2 by the second, it selects
     * the branch in get.
     */
    public final int $r8$classId;
    /**
     * Only in branch 0 does this supply an AnalyticsHelper. For ids 1 and 2 it supplies the
     * Application.
     */
    public final Provider analyticsHelperProvider;
    public final Provider fetchPeopleAndHeadsUseCaseProvider;
    public final Provider gsonProvider;
    public final Provider headTemplatesRepositoryProvider;
    public final Provider headsRepositoryProvider;
    public final Provider moEngageHelperProvider;
    public final Provider personsRepositoryProvider;
    public final Provider saveHeadUseCaseProvider;

    /**
     * Arguments are stored in the order HeadManager's constructor takes them. The fifth is a
     * Factory, which is also a Provider, so it fits the Provider field.
     */
    public HeadManager_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Factory factory, Provider provider5, Provider provider6, Provider provider7, int i) {
        this.$r8$classId = i;
        this.analyticsHelperProvider = provider;
        this.personsRepositoryProvider = provider2;
        this.headsRepositoryProvider = provider3;
        this.headTemplatesRepositoryProvider = provider4;
        this.saveHeadUseCaseProvider = factory;
        this.fetchPeopleAndHeadsUseCaseProvider = provider5;
        this.gsonProvider = provider6;
        this.moEngageHelperProvider = provider7;
    }

    /**
     * Argument order differs from field order. Arguments 4, 5 and 8 are concrete factories stored
     * in gsonProvider, moEngageHelperProvider and fetchPeopleAndHeadsUseCaseProvider, while
     * arguments 6 and 7 go to headTemplatesRepositoryProvider and saveHeadUseCaseProvider.
     */
    public HeadManager_Factory(Provider provider, Provider provider2, Provider provider3, SearchViewModel_Factory searchViewModel_Factory, DataSource_Factory dataSource_Factory, Provider provider4, Provider provider5, RoktPlacementDecider_Factory roktPlacementDecider_Factory) {
        this.$r8$classId = 2;
        this.analyticsHelperProvider = provider;
        this.personsRepositoryProvider = provider2;
        this.headsRepositoryProvider = provider3;
        this.gsonProvider = searchViewModel_Factory;
        this.moEngageHelperProvider = dataSource_Factory;
        this.headTemplatesRepositoryProvider = provider4;
        this.saveHeadUseCaseProvider = provider5;
        this.fetchPeopleAndHeadsUseCaseProvider = roktPlacementDecider_Factory;
    }

    @Override
    public final Object get() {
        switch (this.$r8$classId) {
            case 0:
                return new HeadManager((AnalyticsHelper) this.analyticsHelperProvider.get(), (PersonsRepository) this.personsRepositoryProvider.get(), (HeadsRepository) this.headsRepositoryProvider.get(), (HeadTemplatesRepository) this.headTemplatesRepositoryProvider.get(), (SaveHeadUseCase) this.saveHeadUseCaseProvider.get(), (FetchPeopleAndHeadsUseCase) this.fetchPeopleAndHeadsUseCaseProvider.get(), (Gson) this.gsonProvider.get(), (MoEngageHelper) this.moEngageHelperProvider.get());
            case 1:
                // The slots here hold Application, HeadManager, HeadsRepository,
                // HeadTemplatesRepository, PersonManager, PersonsRepository, FirebaseCrashlytics
                // and AnalyticsHelper, in field declaration order.
                return new CreateHeadViewModel((Application) this.analyticsHelperProvider.get(), (HeadManager) this.personsRepositoryProvider.get(), (HeadsRepository) this.headsRepositoryProvider.get(), (HeadTemplatesRepository) this.headTemplatesRepositoryProvider.get(), (PersonManager) this.saveHeadUseCaseProvider.get(), (PersonsRepository) this.fetchPeopleAndHeadsUseCaseProvider.get(), (FirebaseCrashlytics) this.gsonProvider.get(), (AnalyticsHelper) this.moEngageHelperProvider.get());
            default:
                // Two slots are cast back to their concrete factory classes, so this branch works
                // only with the layout from the second constructor. An instance from the first
                // constructor with an id of 2 or more fails here.
                return new CreatePersonViewModel((Application) this.analyticsHelperProvider.get(), (HeadsRepository) this.personsRepositoryProvider.get(), (HeadManager) this.headsRepositoryProvider.get(), (PersonManager) ((SearchViewModel_Factory) this.gsonProvider).get(), (DeleteDraftsUseCase) ((DataSource_Factory) this.moEngageHelperProvider).get(), (AnalyticsHelper) this.headTemplatesRepositoryProvider.get(), (PersonsRepository) this.saveHeadUseCaseProvider.get(), (MoEngageHelper) this.fetchPeopleAndHeadsUseCaseProvider.get());
        }
    }
}
