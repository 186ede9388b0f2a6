/*
 * Builds one of six kinds of object, picked by `$r8$classId`: a UserSyncManager (id 0) or one of
 * the casting view models (ids 1 to 5, plus any other id). Each of the three constructors stores
 * five dependency sources and an id. get() reads those sources and passes them to the matching
 * constructor. The same five fields hold different dependency types depending on the id, so a
 * maintainer must check the id before reading a field's name as its meaning. Every get() call asks
 * each source for a value and builds a new instance.
 */
package com.jalsanor.android.messages.managers;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.IdentityRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.data.repositories.SearchApiRepository_Factory;
import com.jalsanor.android.messages.data.repositories.SubscriptionRepository;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.features.head.casting.mappers.FacesWithoutPersonPickerHeadToViewItemMapper;
import com.jalsanor.android.messages.features.head.casting.mappers.MyFacesHeadToViewItemMapper;
import com.jalsanor.android.messages.features.head.casting.mappers.MyFacesHeadToViewItemMapper_Factory;
import com.jalsanor.android.messages.features.head.casting.mappers.PersonPickerHeadToViewItemMapper;
import com.jalsanor.android.messages.features.head.casting.viewmodels.CastCardFacesViewModel;
import com.jalsanor.android.messages.features.head.casting.viewmodels.CastFacesPickerViewModel;
import com.jalsanor.android.messages.features.head.casting.viewmodels.CreatePersonRequestViewModel;
import com.jalsanor.android.messages.features.head.casting.viewmodels.FacesWithoutPersonPickerViewModel;
import com.jalsanor.android.messages.features.head.casting.viewmodels.MyFacesViewModel;
import com.jalsanor.android.messages.features.head.casting.viewmodels.PersonFacePickerViewModel;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.managers.usecases.FetchPeopleAndHeadsUseCase;
import com.jalsanor.app.data.rokt.RoktPlacementDecider_Factory;
import com.jalsanor.app.features.search.SearchViewModel_Factory;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Objects;

public final class UserSyncManager_Factory implements Factory {
    // Selects which object get() builds; this factory serves several bindings.
    public final int $r8$classId;
    /**
     * Its type changes with the id: an AnalyticsHelper source for id 0, a HeadManager source for
     * id 3, and a HeadsRepository source for ids 1, 2, 4, 5 and any other id.
     */
    public final Provider analyticsHelperProvider;
    /**
     * Typed Factory because get() casts it to a different concrete factory for each id:
     * SearchApiRepository_Factory for 0, SearchViewModel_Factory for 3,
     * RoktPlacementDecider_Factory for 4, and MyFacesHeadToViewItemMapper_Factory for 1, 2, 5 and
     * any other id. If the stored factory does not match the id, get() throws ClassCastException.
     */
    public final Factory fetchPeopleAndHeadsUseCaseProvider;
    /**
     * Supplies a UserRepository for id 0 and a PersonsRepository for every other id.
     */
    public final Provider userRepositoryProvider;
    /**
     * Supplies an IdentityRepository for id 0, an AnalyticsHelper for id 3, and a RelationsStore
     * otherwise.
     */
    public final Provider identityRepositoryProvider;
    /**
     * Supplies a SubscriptionRepository for id 0, ApplicationPreferences for id 3, and a
     * FetchPeopleAndHeadsUseCase for every other id.
     */
    public final Provider subscriptionRepositoryProvider;

    /**
     * Always produces CreatePersonRequestViewModel (id 3); case 3 casts the
     * SearchViewModel_Factory passed here back to get the PersonManager. Its parameter order
     * differs from the other two constructors, so callers must match arguments by position, not by
     * field name.
     */
    public UserSyncManager_Factory(
            Provider analyticsHelperProvider,
            SearchViewModel_Factory fetchPeopleAndHeadsUseCaseProvider,
            Provider userRepositoryProvider,
            Provider identityRepositoryProvider,
            Provider subscriptionRepositoryProvider) {
        this.$r8$classId = 3;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.fetchPeopleAndHeadsUseCaseProvider = fetchPeopleAndHeadsUseCaseProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.identityRepositoryProvider = identityRepositoryProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    }

    /**
     * Copies the fields into locals, then branches; each call returns a fresh object rather than a
     * cached one.
     */
    @Override
    public final Object get() {
        int classId = this.$r8$classId;
        Provider subscriptionRepositoryProvider = this.subscriptionRepositoryProvider;
        Factory fetchPeopleAndHeadsUseCaseProvider = this.fetchPeopleAndHeadsUseCaseProvider;
        Provider identityRepositoryProvider = this.identityRepositoryProvider;
        Provider userRepositoryProvider = this.userRepositoryProvider;
        Provider analyticsHelperProvider = this.analyticsHelperProvider;
        // Ids 0 to 5 have explicit cases; any other value, such as 6 or -1, falls to default.
        switch (classId) {
            case 0: {
                // No null checks in this case, so a null from any source reaches the
                // UserSyncManager constructor unchanged.
                AnalyticsHelper analyticsHelper = (AnalyticsHelper) analyticsHelperProvider.get();
                UserRepository userRepository = (UserRepository) userRepositoryProvider.get();
                IdentityRepository identityRepository = (IdentityRepository) identityRepositoryProvider.get();
                SubscriptionRepository subscriptionRepository =
                        (SubscriptionRepository) subscriptionRepositoryProvider.get();
                // This cast holds only when the factory slot has a SearchApiRepository_Factory, as
                // with the last constructor or the id-taking one given such a factory.
                FetchPeopleAndHeadsUseCase fetchPeopleAndHeadsUseCase = (FetchPeopleAndHeadsUseCase)
                        ((SearchApiRepository_Factory) fetchPeopleAndHeadsUseCaseProvider).get();
                return new UserSyncManager(
                        analyticsHelper,
                        userRepository,
                        identityRepository,
                        subscriptionRepository,
                        fetchPeopleAndHeadsUseCase);
            }
            case 1: {
                // Cases 1, 2 and 5 read the same sources in the same order and differ only in the
                // view model class they build.
                HeadsRepository headsRepository = (HeadsRepository) analyticsHelperProvider.get();
                PersonsRepository personsRepository = (PersonsRepository) userRepositoryProvider.get();
                RelationsStore relationsStore = (RelationsStore) identityRepositoryProvider.get();
                MyFacesHeadToViewItemMapper mapper = (MyFacesHeadToViewItemMapper)
                        ((MyFacesHeadToViewItemMapper_Factory) fetchPeopleAndHeadsUseCaseProvider).get();
                FetchPeopleAndHeadsUseCase fetchPeopleAndHeadsUseCase =
                        (FetchPeopleAndHeadsUseCase) subscriptionRepositoryProvider.get();
                // requireNonNull throws NullPointerException here, before construction, if a
                // source returned null; the mapper is passed without that check.
                return new CastCardFacesViewModel(
                        Objects.requireNonNull(headsRepository),
                        Objects.requireNonNull(personsRepository),
                        Objects.requireNonNull(relationsStore),
                        mapper,
                        Objects.requireNonNull(fetchPeopleAndHeadsUseCase));
            }
            case 2: {
                HeadsRepository headsRepository = (HeadsRepository) analyticsHelperProvider.get();
                PersonsRepository personsRepository = (PersonsRepository) userRepositoryProvider.get();
                RelationsStore relationsStore = (RelationsStore) identityRepositoryProvider.get();
                MyFacesHeadToViewItemMapper mapper = (MyFacesHeadToViewItemMapper)
                        ((MyFacesHeadToViewItemMapper_Factory) fetchPeopleAndHeadsUseCaseProvider).get();
                FetchPeopleAndHeadsUseCase fetchPeopleAndHeadsUseCase =
                        (FetchPeopleAndHeadsUseCase) subscriptionRepositoryProvider.get();
                return new CastFacesPickerViewModel(
                        Objects.requireNonNull(headsRepository),
                        Objects.requireNonNull(personsRepository),
                        Objects.requireNonNull(relationsStore),
                        mapper,
                        Objects.requireNonNull(fetchPeopleAndHeadsUseCase));
            }
            case 3: {
                // Uses the fields in a different arrangement from every other case: PersonManager
                // comes from the factory slot and AnalyticsHelper from identityRepositoryProvider,
                // and no argument is null-checked.
                HeadManager headManager = (HeadManager) analyticsHelperProvider.get();
                PersonManager personManager = (PersonManager)
                        ((SearchViewModel_Factory) fetchPeopleAndHeadsUseCaseProvider).get();
                PersonsRepository personsRepository = (PersonsRepository) userRepositoryProvider.get();
                AnalyticsHelper analyticsHelper = (AnalyticsHelper) identityRepositoryProvider.get();
                ApplicationPreferences preferences = (ApplicationPreferences) subscriptionRepositoryProvider.get();
                return new CreatePersonRequestViewModel(
                        headManager, personManager, personsRepository, analyticsHelper, preferences);
            }
            case 4: {
                HeadsRepository headsRepository = (HeadsRepository) analyticsHelperProvider.get();
                PersonsRepository personsRepository = (PersonsRepository) userRepositoryProvider.get();
                RelationsStore relationsStore = (RelationsStore) identityRepositoryProvider.get();
                // Only case that uses RoktPlacementDecider_Factory; its result must be a
                // FacesWithoutPersonPickerHeadToViewItemMapper or the cast fails.
                FacesWithoutPersonPickerHeadToViewItemMapper mapper = (FacesWithoutPersonPickerHeadToViewItemMapper)
                        ((RoktPlacementDecider_Factory) fetchPeopleAndHeadsUseCaseProvider).get();
                FetchPeopleAndHeadsUseCase fetchPeopleAndHeadsUseCase =
                        (FetchPeopleAndHeadsUseCase) subscriptionRepositoryProvider.get();
                return new FacesWithoutPersonPickerViewModel(
                        Objects.requireNonNull(headsRepository),
                        Objects.requireNonNull(personsRepository),
                        Objects.requireNonNull(relationsStore),
                        mapper,
                        Objects.requireNonNull(fetchPeopleAndHeadsUseCase));
            }
            case 5: {
                HeadsRepository headsRepository = (HeadsRepository) analyticsHelperProvider.get();
                PersonsRepository personsRepository = (PersonsRepository) userRepositoryProvider.get();
                RelationsStore relationsStore = (RelationsStore) identityRepositoryProvider.get();
                MyFacesHeadToViewItemMapper mapper = (MyFacesHeadToViewItemMapper)
                        ((MyFacesHeadToViewItemMapper_Factory) fetchPeopleAndHeadsUseCaseProvider).get();
                FetchPeopleAndHeadsUseCase fetchPeopleAndHeadsUseCase =
                        (FetchPeopleAndHeadsUseCase) subscriptionRepositoryProvider.get();
                return new MyFacesViewModel(
                        Objects.requireNonNull(headsRepository),
                        Objects.requireNonNull(personsRepository),
                        Objects.requireNonNull(relationsStore),
                        mapper,
                        Objects.requireNonNull(fetchPeopleAndHeadsUseCase));
            }
            // Catches every id not handled above. It uses the same factory class as cases 1, 2 and
            // 5 but casts the result to PersonPickerHeadToViewItemMapper, so that factory's output
            // must have that type for this to succeed.
            default: {
                HeadsRepository headsRepository = (HeadsRepository) analyticsHelperProvider.get();
                PersonsRepository personsRepository = (PersonsRepository) userRepositoryProvider.get();
                RelationsStore relationsStore = (RelationsStore) identityRepositoryProvider.get();
                PersonPickerHeadToViewItemMapper mapper = (PersonPickerHeadToViewItemMapper)
                        ((MyFacesHeadToViewItemMapper_Factory) fetchPeopleAndHeadsUseCaseProvider).get();
                FetchPeopleAndHeadsUseCase fetchPeopleAndHeadsUseCase =
                        (FetchPeopleAndHeadsUseCase) subscriptionRepositoryProvider.get();
                return new PersonFacePickerViewModel(
                        Objects.requireNonNull(headsRepository),
                        Objects.requireNonNull(personsRepository),
                        Objects.requireNonNull(relationsStore),
                        mapper,
                        Objects.requireNonNull(fetchPeopleAndHeadsUseCase));
            }
        }
    }

    /**
     * General form: the caller picks the id. The SearchApiRepository_Factory argument goes into
     * the subscription slot and the factory argument into the fetch slot, which is the reverse of
     * the last constructor.
     */
    public UserSyncManager_Factory(
            Provider analyticsHelperProvider,
            Provider userRepositoryProvider,
            Provider identityRepositoryProvider,
            Factory fetchPeopleAndHeadsUseCaseProvider,
            SearchApiRepository_Factory subscriptionRepositoryProvider,
            int classId) {
        this.$r8$classId = classId;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.identityRepositoryProvider = identityRepositoryProvider;
        this.fetchPeopleAndHeadsUseCaseProvider = fetchPeopleAndHeadsUseCaseProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    }

    /**
     * Always produces UserSyncManager (id 0). Here the SearchApiRepository_Factory goes into the
     * fetch slot that case 0 casts, and the subscription source comes before it in the parameter
     * list.
     */
    public UserSyncManager_Factory(
            Provider analyticsHelperProvider,
            Provider userRepositoryProvider,
            Provider identityRepositoryProvider,
            Provider subscriptionRepositoryProvider,
            SearchApiRepository_Factory fetchPeopleAndHeadsUseCaseProvider) {
        this.$r8$classId = 0;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.identityRepositoryProvider = identityRepositoryProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.fetchPeopleAndHeadsUseCaseProvider = fetchPeopleAndHeadsUseCaseProvider;
    }
}
