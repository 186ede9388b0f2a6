/*
 * Builds and holds the app's dependency graph: the AppComponentImpl constructor wires every
 * provider in dependency order from the modules passed to it, and the methods below read those
 * providers to build coordinators and a view model factory and to fill the injected fields of
 * activities and fragments. Providers wrapped in DoubleCheck are shared for the life of one
 * component, while the rest are kept as plain factories or lambdas that cache nothing here. All
 * providers are final fields, so the constructor must finish before any inject or factory method
 * is called, and each provider must be assigned before the line that passes it on.
 * daggerViewModelFactory gathers 48 view model providers into a map keyed by class, which the
 * activity and bottom-sheet inject methods hand to their screens.
 */
package com.jalsanor.android.messages.config;

import android.app.Application;
import android.content.Context;

import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig;
import com.jalsanor.android.messages.data.repositories.BillingRepository;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.data.repositories.SearchApiRepository;
import com.jalsanor.android.messages.managers.BirthdaysManager;
import com.jalsanor.android.messages.managers.SubscriptionManager;
import com.jalsanor.app.util.rokt.RoktHelper;
import com.mparticle.MParticleOptions;
import com.jalsanor.android.messages.api.DataSource_Factory;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.DontAskAgainRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository_Factory;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.data.repositories.SearchApiRepository_Factory;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.features.account.AccountViewModel;
import com.jalsanor.android.messages.features.account.AccountViewModel_Factory;
import com.jalsanor.android.messages.features.content.ecards.viewmodels.EcardsViewModel;
import com.jalsanor.android.messages.features.content.ecards.viewmodels.EcardsViewModel_Factory;
import com.jalsanor.android.messages.features.content.viewModel.ContentViewModel;
import com.jalsanor.android.messages.features.cvp.card.cast.viewmodel.CastPersonFacesViewModel;
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardViewModel;
import com.jalsanor.android.messages.features.head.casting.mappers.DadPersonViewMapper;
import com.jalsanor.android.messages.features.head.casting.mappers.MePersonViewMapper;
import com.jalsanor.android.messages.features.head.casting.mappers.MyFacesHeadToViewItemMapper_Factory;
import com.jalsanor.android.messages.features.head.casting.mappers.PersonViewMapper;
import com.jalsanor.android.messages.features.head.casting.viewmodels.CastCardFacesViewModel;
import com.jalsanor.android.messages.features.head.casting.viewmodels.CastFacesPickerViewModel;
import com.jalsanor.android.messages.features.head.casting.viewmodels.CreatePersonRequestViewModel;
import com.jalsanor.android.messages.features.head.casting.viewmodels.DeleteHeadViewModel;
import com.jalsanor.android.messages.features.head.casting.viewmodels.DeletePersonViewModel;
import com.jalsanor.android.messages.features.head.casting.viewmodels.FacesWithoutPersonPickerViewModel;
import com.jalsanor.android.messages.features.head.casting.viewmodels.MyFacesViewModel;
import com.jalsanor.android.messages.features.head.casting.viewmodels.PersonFacePickerViewModel;
import com.jalsanor.android.messages.features.head.casting.viewmodels.PersonViewModel;
import com.jalsanor.android.messages.features.head.creation.headcut.position.MultipleFacesViewModel;
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadViewModel;
import com.jalsanor.android.messages.features.head.creation.viewmodels.CreateHeadViewModel;
import com.jalsanor.android.messages.features.head.creation.viewmodels.CropHeadViewModel;
import com.jalsanor.android.messages.features.head.creation.viewmodels.MaskViewModel;
import com.jalsanor.android.messages.features.head.creation.viewmodels.TakePhotoViewModel;
import com.jalsanor.android.messages.features.home.viewModel.DefaultHeadViewModel;
import com.jalsanor.android.messages.features.home.viewModel.RevampedHomeScreenViewModel;
import com.jalsanor.android.messages.features.membership.join.BillingViewModel;
import com.jalsanor.android.messages.features.onboarding.launch.LaunchViewModel;
import com.jalsanor.android.messages.features.onboarding.password.ForgotPasswordViewModel;
import com.jalsanor.android.messages.features.onboarding.signin.LoginViewModel;
import com.jalsanor.android.messages.features.onboarding.signin.LoginViewModel_Factory;
import com.jalsanor.android.messages.features.onboarding.signup.SignUpViewModel;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.features.person.RelationsStore_Factory;
import com.jalsanor.android.messages.features.head.casting.mappers.CastPersonAndHeadsToViewItemMapper_Factory;
import com.jalsanor.android.messages.features.head.casting.mappers.DadPersonViewMapper_Factory;
import com.jalsanor.android.messages.features.head.casting.mappers.FamilyPersonViewMapper_Factory;
import com.jalsanor.android.messages.features.head.casting.mappers.FriendPersonViewMapper_Factory;
import com.jalsanor.android.messages.features.head.casting.mappers.MePersonViewMapper_Factory;
import com.jalsanor.android.messages.features.head.casting.mappers.MomPersonViewMapper_Factory;
import com.jalsanor.android.messages.features.head.casting.mappers.NoRelationPersonViewMapper_Factory;
import com.jalsanor.android.messages.features.head.casting.mappers.PartnerPersonViewMapper_Factory;
import com.jalsanor.android.messages.features.head.casting.mappers.PetPersonViewMapper_Factory;
import com.jalsanor.android.messages.features.head.creation.headcut.position.MultipleFacesViewModel_Factory;
import com.jalsanor.android.messages.features.head.creation.viewmodels.TakePhotoViewModel_Factory;
import com.jalsanor.android.messages.data.repositories.DontAskAgainRepository_Factory;
import com.jalsanor.android.messages.data.repositories.EventsRepository_Factory;
import com.jalsanor.android.messages.data.repositories.JawRepository_Factory;
import com.jalsanor.android.messages.data.repositories.LastRelationHeadRepository_Factory;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.utilities.RxJavaErrorHandler;
import com.jalsanor.android.messages.deeplinking.DeeplinkHandler_Factory;
import com.jalsanor.android.messages.managers.usecases.DeletePersonUseCase;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;
import com.jalsanor.android.messages.features.person.casting.PersonPickerViewModel;
import com.jalsanor.android.messages.features.person.info.NavigationViewModel;
import com.jalsanor.android.messages.features.person.info.PersonHeadViewModel;
import com.jalsanor.android.messages.features.person.info.PersonInfoViewModel;
import com.jalsanor.android.messages.features.person.info.anniversary.AnniversaryControlsViewModel;
import com.jalsanor.android.messages.features.person.info.birthday.BirthdayControlsViewModel;
import com.jalsanor.android.messages.features.person.info.confirmation.ConfirmPersonControlsViewModel;
import com.jalsanor.android.messages.features.person.info.confirmation.ConfirmPersonControlsViewModel_Factory;
import com.jalsanor.android.messages.features.person.info.confirmation.PersonRelationBottomSheetViewModel;
import com.jalsanor.android.messages.features.person.info.create.PersonControlsViewModel;
import com.jalsanor.android.messages.features.person.info.name.NameControlsViewModel;
import com.jalsanor.android.messages.features.person.info.relation.RelationControlsViewModel;
import com.jalsanor.android.messages.features.person.upsell.confirm.ConfirmPersonViewModel;
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonViewModel;
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileAddHeadsViewModel;
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileDeleteHeadViewModel;
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileFacesViewModel;
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileUpdateInfoViewModel;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.AccountManager_Factory;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.HeadManager_Factory;
import com.jalsanor.android.messages.managers.MakeManager_Factory;
import com.jalsanor.android.messages.managers.SocialsManager_Factory;
import com.jalsanor.android.messages.managers.UserSyncManager_Factory;
import com.jalsanor.android.messages.managers.usecases.FetchHeadsUseCase_Factory;
import com.jalsanor.android.messages.ui.BaseActivity;
import com.jalsanor.android.messages.ui.BaseBottomSheetDialogFragment;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;
import com.jalsanor.app.analytics.PerformanceAnalytics;
import com.jalsanor.app.analytics.PerformanceAnalytics_Factory$InstanceHolder;
import com.jalsanor.app.data.rokt.RoktPlacementDecider_Factory;
import com.jalsanor.app.di.RoktModule;
import com.jalsanor.app.di.SearchAlgoliaModule;
import com.jalsanor.app.features.search.SearchViewModel;
import com.jalsanor.app.features.search.SearchViewModel_Factory;
import com.jalsanor.app.navigation.FeatureNavigatorImpl;
import com.jalsanor.app.features.search.categories.SearchCategoriesViewModel;
import com.jalsanor.app.features.search.results.SearchResultsViewModel;
import com.jalsanor.app.navigation.coordinators.AppCoordinator;
import com.jalsanor.app.navigation.coordinators.CastCoordinator;
import com.jalsanor.app.ui.debug.ShakeNBakeActivityViewModel;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.features.cvp.card.cast.CastCardActivity;
import com.jalsanor.android.messages.features.head.casting.FacesPickerFragment;
import com.jalsanor.android.messages.features.head.casting.mappers.MyFacesHeadToViewItemMapper;
import com.jalsanor.android.messages.features.home.ui.RevampedBaseContentFragment;
import com.jalsanor.android.messages.features.person.info.create.PersonControlsFragment;
import com.jalsanor.android.messages.store.ContentItemStore;
import com.jalsanor.android.messages.store.UserActivityStore;
import com.jalsanor.android.messages.utilities.MakeBitmapCache;
import com.jalsanor.app.features.search.SearchActivity;
import com.jalsanor.app.ui.debug.ShakeNBakeActivity;
import com.jalsanor.app.util.rokt.RoktHelper_Factory;
import com.jalsanor.app.util.rokt.RoktHelper_Factory$InstanceHolder;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

import de.greenrobot.event.EventBus;


/**
 * The app's Dagger component. JJApp builds {@link AppComponentImpl} from its modules; everything
 * else reaches the graph through {@code JJApp.getAppComponent(context)}.
 */
public final class DaggerAppComponent {
    /**
     * Private, so no DaggerAppComponent object can be made from outside this class; the class
     * serves only as the holder of the nested AppComponentImpl.
     */
    private DaggerAppComponent() {
    }

    /**
     * This component holds every app-wide binding. Instances behind DoubleCheck are single per
     * component instance, not per process, so a second component would create a second set of them.
     */
    public static final class AppComponentImpl {
        /**
         * This is the only constructor module kept as a field once construction ends.
         */
        public final NetworkingModule networkingModule;
        /**
         * Scoped app context provider. Most other providers take it as input, so it is the first
         * provider the constructor assigns.
         */
        public final Provider<Context> providesAppContextProvider;
        /**
         * Declared as a raw Provider, so its get() returns Object and every reader must cast the
         * value to the type it expects; a wrong cast fails only at the first get(), not at
         * construction.
         */
        public final Provider provideSecPreferencesProvider;
        public final Provider<ApplicationPreferences> provideApplicationPreferencesProvider;
        /**
         * Declared as the concrete factory type rather than Provider, and assigned without
         * DoubleCheck in the constructor, so there is no caching layer in front of it on this
         * component.
         */
        public final SearchViewModel_Factory provideEnvironmentDetailsProvider;
        public final Provider provideHeaderInterceptorProvider;
        public final Provider provideLoggingInterceptorProvider;
        public final Provider provideCompressionRequestInterceptorProvider;
        /**
         * Also a concrete factory type with no DoubleCheck wrapper. The scoped API providers read
         * it only while building their own single instance, so each of them reads it at most once.
         */
        public final FetchHeadsUseCase_Factory provideHttpClientProvider;
        public final Provider provideGsonProvider;
        public final Provider provideJsonApiConverterFactoryProvider;
        public final Provider providesApplicationProvider;
        public final Provider providePhoenixApiProvider;
        public final Provider provideCdnApiProvider;
        public final Provider provideAlgoliaProxyApiProvider;
        public final Provider provideContentfulProxyApiProvider;
        public final Provider provideJalsaNorMinimumVersionConfigProvider;
        /**
         * Scoped API service. Data source, repositories, managers and several view models all take
         * this provider, so it sits near the top of the dependency chain.
         */
        public final Provider<ApiService> provideApiServiceProvider;
        public final Provider<DataSource> dataSourceProvider;
        public final Provider<UserActivityStore> provideUserActivityStoreProvider;
        /**
         * The one shared database provider. The DAO providers built in the constructor read it
         * directly or through a local alias, with the billing DAO as the one that is built from
         * the app context instead.
         */
        public final Provider provideJalsaNorDatabaseProvider;
        public final Provider<UserRepository> userRepositoryProvider;
        public final Provider<HeadsRepository> headsRepositoryProvider;
        public final Provider providePersonDaoProvider;
        public final Provider<RelationsStore> relationsStoreProvider;
        public final Provider<PersonsRepository> personsRepositoryProvider;
        public final Provider provideFirebaseAnalyticsProvider;
        public final Provider<FirebaseCrashlytics> provideFirebaseCrashlyticsProvider;
        public final Provider<AnalyticsHelper> analyticsHelperProvider;
        public final Provider identityRepositoryProvider;
        public final Provider subscriptionRepositoryProvider;
        /**
         * Despite its declared factory type, this holds the unscoped people use case provider
         * built in the constructor; the field type is the factory class that builds it.
         */
        public final RoktPlacementDecider_Factory fetchPeopleUseCaseProvider;
        public final Provider jawRepositoryProvider;
        public final DataSource_Factory saveHeadUseCaseProvider;
        public final SearchApiRepository_Factory fetchPeopleAndHeadsUseCaseProvider;
        public final Provider userSyncManagerProvider;
        public final Provider eventsRepositoryProvider;
        public final Provider provideNotificationsManagerProvider;
        public final Provider<EventBus> providesEventBusProvider;
        public final Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider;
        public final Provider provideFacebookManagerProvider;
        public final Provider socialsManagerProvider;
        public final RoktPlacementDecider_Factory moEngageHelperProvider;
        public final Provider<RoktHelper> roktHelperProvider;
        public final Provider<AccountManager> accountManagerProvider;
        public final Provider<BirthdaysManager> birthdaysManagerProvider;
        public final Provider jalsaNorBillingClientProvider;
        public final Provider provideBillingDaoProvider;
        public final Provider<SubscriptionManager> subscriptionManagerProvider;
        public final Provider<BillingRepository> billingRepositoryProvider;
        public final Provider<RxJavaErrorHandler> rxJavaErrorHandlerProvider;
        public final Provider<MParticleOptions> provideMParticleOptionsProvider;
        public final Provider<HeadManager> headManagerProvider;
        public final Provider provideFirebaseRemoteConfigProvider;
        public final Provider<JalsaNorRemoteSearchQueriesConfig> provideJalsaNorRemoteSearchQueriesConfigProvider;
        public final Provider provideJalsaNorRemoteConfigVariantsProvider;
        public final Provider provideJalsaNorRemoteConfigShowModifiedActiveHeadProvider;
        public final Provider provideHomeScreenContentOrderProvider;
        public final Provider provideJalsaNorRemoteConfigShowMoreSectionProvider;
        public final Provider provideJalsaNorRemoteConfigShowPaygateVersionProvider;
        public final Provider provideJalsaNorRemoteConfigRemindMeLaterIntervalProvider;
        public final Provider provideJalsaNorRemoteConfigShowPostSignUpUpsellProvider;
        public final Provider provideJalsaNorRemoteConfigRegistrationLocationProvider;
        public final Provider provideJalsaNorRemoteConfigSearchTypeProvider;
        public final Provider provideJalsaNorRemoteConfigSubscriptionMonthlyProvider;
        public final Provider provideJalsaNorRemoteConfigSubscriptionYearlyProvider;
        public final Provider provideShowLaunchWebAppProvider;
        public final Provider provideShowPostShareRegistrationProvider;
        public final Provider providePostGifShareRoktProvider;
        /**
         * Scoped remote config manager. BaseActivity injection of both families reads it, and so
         * does the launch view model factory.
         */
        public final Provider<JalsaNorRemoteConfigManager> provideJalsaNorRemoteConfigProvider;
        public final HeadsRepository_Factory signUpViewModelProvider;
        public final LoginViewModel_Factory loginViewModelProvider;
        public final HeadsRepository_Factory forgotPasswordViewModelProvider;
        public final RoktPlacementDecider_Factory provideUserActivityInteractorProvider;
        public final DataSource_Factory searchRepositoryProvider;
        public final AccountManager_Factory launchViewModelProvider;
        public final RoktPlacementDecider_Factory billingViewModelProvider;
        public final AccountViewModel_Factory accountViewModelProvider;
        public final RoktPlacementDecider_Factory shareCardViewModelProvider;
        public final SearchViewModel_Factory personManagerProvider;
        public final DataSource_Factory deleteDraftsUseCaseProvider;
        public final HeadManager_Factory createPersonViewModelProvider;
        public final UserSyncManager_Factory createPersonRequestViewModelProvider;
        public final DataSource_Factory confirmPersonViewModelProvider;
        public final Provider mePersonViewMapperProvider;
        public final Provider partnerPersonViewMapperProvider;
        public final Provider momPersonViewMapperProvider;
        public final Provider dadPersonViewMapperProvider;
        public final Provider familyPersonViewMapperProvider;
        public final Provider friendPersonViewMapperProvider;
        public final Provider noRelationPersonViewMapperProvider;
        public final Provider petPersonViewMapperProvider;
        /**
         * Set provider over the eight person view mapper providers. It feeds the suggestions
         * mapper and every inline face item mapper built from the mapper set.
         */
        public final SetFactory setOfPersonViewMapperProvider;
        public final EcardsViewModel_Factory suggestionsViewMapperProvider;
        public final UserSyncManager_Factory castFacesPickerViewModelProvider;
        public final UserSyncManager_Factory castCardFacesViewModelProvider;
        public final UserSyncManager_Factory myFacesViewModelProvider;
        public final UserSyncManager_Factory personFacePickerViewModelProvider;
        public final UserSyncManager_Factory facesWithoutPersonPickerViewModelProvider;
        public final Provider<DontAskAgainRepository> dontAskAgainRepositoryProvider;
        public final Provider remindMeLaterRepositoryProvider;
        public final MakeManager_Factory personViewModelProvider;
        public final Provider searchApiRepositoryProvider;
        public final EcardsViewModel_Factory ecardsViewModelProvider;
        public final HeadsRepository_Factory deleteHeadViewModelProvider;
        public final DataSource_Factory upcomingDatesUsesCasesProvider;
        public final SocialsManager_Factory revampedHomeScreenViewModelProvider;
        /**
         * Held as a raw Provider because it is assigned a lambda cast to Factory rather than a
         * factory class.
         */
        public final Provider deletePersonViewModelProvider;
        public final MakeManager_Factory positionHeadViewModelProvider;
        public final HeadManager_Factory createHeadViewModelProvider;
        public final Provider takePhotoViewModelProvider;
        public final RoktPlacementDecider_Factory maskViewModelProvider;
        public final DataSource_Factory cropHeadViewModelProvider;
        public final Provider multipleFacesViewModelProvider;
        public final LoginViewModel_Factory personControlsViewModelProvider;
        public final RoktPlacementDecider_Factory nameControlsViewModelProvider;
        public final RoktPlacementDecider_Factory relationControlsViewModelProvider;
        public final RoktPlacementDecider_Factory birthdayControlsViewModelProvider;
        public final RoktPlacementDecider_Factory anniversaryControlsViewModelProvider;
        public final SearchViewModel_Factory personHeadViewModelProvider;
        public final ConfirmPersonControlsViewModel_Factory confirmPersonControlsViewModelProvider;
        public final DataSource_Factory personRelationBottomSheetViewModelProvider;
        public final SearchViewModel_Factory personPickerViewModelProvider;
        public final RoktPlacementDecider_Factory personInfoViewModelProvider;
        public final AccountViewModel_Factory profileDeleteHeadViewModelProvider;
        public final FetchHeadsUseCase_Factory profileFacesViewModelProvider;
        public final MakeManager_Factory profileAddHeadsViewModelProvider;
        public final SearchViewModel_Factory profileUpdateInfoViewModelProvider;
        public final RoktPlacementDecider_Factory navigationViewModelProvider;
        /**
         * Also a lambda cast to Factory; see the constructor line that builds DefaultHeadViewModel
         * directly.
         */
        public final Provider defaultHeadViewModelProvider;
        public final FetchHeadsUseCase_Factory castPersonFacesViewModelProvider;
        public final DataSource_Factory contentViewModelProvider;
        public final SearchViewModel_Factory shakeNBakeActivityViewModelProvider;
        public final Provider searchViewModelProvider;
        public final DataSource_Factory searchResultsViewModelProvider;
        public final DataSource_Factory searchCategoriesViewModelProvider;
        public final Provider<PerformanceAnalytics> performanceAnalyticsProvider;
        public final Provider<RLDirectorManager> rLDirectorManagerProvider;
        public final Provider makeManagerProvider;
        public final Provider<MakeBitmapCache> provideBitmapCacheProvider;
        public final Provider makeHelperProvider;
        public final Provider provideResourcesProvider;
        public final Provider roktPlacementDeciderProvider;
        public final Provider<ContentItemStore> provideContentItemStoreProvider;
        public final Provider ecardsViewModelFactoryProvider;
        public final Provider provideMemorySizeCalculatorProvider;
        public final Provider provideMemoryCacheProvider;
        public final Provider provideBitmapPoolProvider;
        public final Provider provideDiskCacheFactoryProvider;
        public final Provider provideLruCacheProvider;
        public final Provider provideRequestOptionsProvider;
        /**
         * Last Glide-related provider. The Glide providers are assigned at the end of the
         * constructor and take only the Glide module, the app context or the shared memory size
         * calculator.
         */
        public final Provider provideUncaughtThrowableStrategyProvider;

        /**
         * Every field assigned here is handed to factories built further down, so each must be
         * assigned before the first line that reads it. Reading a final field before its assignment
         * gives null, and that null would go into the factory's constructor. Providers wrapped in
         * DoubleCheck.provider build their value lazily on the first get() and then return that same
         * instance for the life of this component. Factories not wrapped are not cached here, so each
         * get() goes back to the factory. Only networkingModule is kept as a field. The other modules
         * live on only inside the factories built from them.
         */
        public AppComponentImpl(AppModule appModule, NetworkingModule networkingModule, DatabaseModule databaseModule, GsonModule gsonModule, GlideModule glideModule, CheckVersionModule checkVersionModule, FirebaseModule firebaseModule, SearchAlgoliaModule searchAlgoliaModule, RoktModule roktModule, EnvironmentModule environmentModule) {
            // Kept as a field while the other nine module parameters are not. The lambda that
            // builds the resource converter captures the networkingModule parameter itself, which
            // refers to the same object.
            this.networkingModule = networkingModule;
            // Most providers below read the app context, so it is created first. Being scoped, it
            // yields one context object for the whole component.
            this.providesAppContextProvider = DoubleCheck.provider(new AppModule_ProvidesAppContextFactory(appModule, 0));
            // Secure preferences and application preferences both come from the app context, each
            // through its own scoped provider, so each is created once per component and shared by
            // every reader.
            this.provideSecPreferencesProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.providesAppContextProvider, 16));
            // Application preferences feed the environment details, the remote config pieces and
            // many managers and view models, so this line must stay above all of them.
            this.provideApplicationPreferencesProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.providesAppContextProvider, 1));
            // The environment details provider is not scoped. Nothing here caches its value, even
            // though many API and repository providers take it.
            this.provideEnvironmentDetailsProvider = new SearchViewModel_Factory(environmentModule, this.provideApplicationPreferencesProvider, 9);
            // The header interceptor reads the secure preferences, the app context and the
            // unscoped environment details. Being scoped, it yields one interceptor for the whole
            // component, even though the HTTP client provider itself is not scoped.
            this.provideHeaderInterceptorProvider = DoubleCheck.provider(new SearchApiRepository_Factory(networkingModule, this.provideSecPreferencesProvider, this.providesAppContextProvider, this.provideEnvironmentDetailsProvider));
            // The logging and compression interceptors need only the networking module. They are
            // placed here because the HTTP client factory below takes both.
            this.provideLoggingInterceptorProvider = DoubleCheck.provider(new RoktHelper_Factory(networkingModule, 14));
            this.provideCompressionRequestInterceptorProvider = DoubleCheck.provider(new RoktHelper_Factory(networkingModule, 12));
            // The HTTP client provider is not scoped. The scoped API providers below each read it when
            // they are first built, and nothing here shares a cached client between them.
            this.provideHttpClientProvider = new FetchHeadsUseCase_Factory(networkingModule, this.provideHeaderInterceptorProvider, this.provideLoggingInterceptorProvider, this.provideCompressionRequestInterceptorProvider);
            // One scoped Gson from the Gson module. The JSON API converter, the Contentful proxy
            // API, the head templates repository, head manager and several remote config pieces
            // all read this same instance.
            this.provideGsonProvider = DoubleCheck.provider(new RoktHelper_Factory(gsonModule, 11));
            // This provider is local and scoped, and it is used only to build jsonApiMapperProvider.
            // Nothing else holds it.
            Provider jsonApiBaseProvider = DoubleCheck.provider(new RoktHelper_Factory(networkingModule, 13));
            // The lambda runs on the first get() only, because DoubleCheck caches its result. It
            // creates a new ObjectMapper, registers the module held by jsonApiBaseProvider and
            // returns that mapper, since Jackson's registerModule returns the mapper it was called
            // on. The value of jsonApiBaseProvider must be a Jackson Module, or the cast throws
            // ClassCastException at that first get().
            Provider jsonApiMapperProvider = DoubleCheck.provider((Factory) () -> new ObjectMapper().registerModule((Module) jsonApiBaseProvider.get()));
            // Three scoped steps feed the converter factory: base, mapper, and the provider built
            // inline here, which only this converter factory holds. It is combined with the shared
            // Gson instance.
            this.provideJsonApiConverterFactoryProvider = DoubleCheck.provider(new DataSource_Factory(networkingModule, this.provideGsonProvider, DoubleCheck.provider((Factory) () -> networkingModule.provideResourceConverter((ObjectMapper) jsonApiMapperProvider.get())), 3));
            // A second scoped provider from the app module, separate from the app context
            // provider. The Phoenix API, billing client, mParticle options, bitmap cache and most
            // view models read this one.
            this.providesApplicationProvider = DoubleCheck.provider(new AppModule_ProvidesAppContextFactory(appModule, 1));
            // The four API providers share the one unscoped HTTP client provider and the scoped
            // converter factory or Gson. Each API is scoped, so each builds its client input at
            // most once.
            this.providePhoenixApiProvider = DoubleCheck.provider(new MakeManager_Factory(networkingModule, this.provideHttpClientProvider, this.provideJsonApiConverterFactoryProvider, this.providesApplicationProvider, this.provideEnvironmentDetailsProvider));
            // Takes the same inputs as the Phoenix API except the application, in a different
            // order; the factory arguments are positional.
            this.provideCdnApiProvider = DoubleCheck.provider(new RoktPlacementDecider_Factory(networkingModule, this.provideHttpClientProvider, this.provideJsonApiConverterFactoryProvider, this.provideEnvironmentDetailsProvider, 3));
            // Unlike the other three APIs, the Algolia proxy API takes no converter or Gson input,
            // only the HTTP client and environment details.
            this.provideAlgoliaProxyApiProvider = DoubleCheck.provider(new DataSource_Factory(networkingModule, this.provideHttpClientProvider, this.provideEnvironmentDetailsProvider, 2));
            this.provideContentfulProxyApiProvider = DoubleCheck.provider(new RoktPlacementDecider_Factory(networkingModule, this.provideHttpClientProvider, this.provideGsonProvider, this.provideEnvironmentDetailsProvider, 4));
            // The minimum-version config reads application preferences. It is passed both to the
            // API service and to the remote config manager, so both see one shared instance.
            this.provideJalsaNorMinimumVersionConfigProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.provideApplicationPreferencesProvider, 4));
            // The API service needs all four API providers, both preference providers, the
            // minimum-version config, the HTTP client and the application. That is why it comes after
            // every one of them.
            this.provideApiServiceProvider = DoubleCheck.provider(new NetworkingModule_ProvideApiServiceFactory(networkingModule, this.providePhoenixApiProvider, this.provideCdnApiProvider, this.provideAlgoliaProxyApiProvider, this.provideContentfulProxyApiProvider, this.provideSecPreferencesProvider, this.provideApplicationPreferencesProvider, this.provideJalsaNorMinimumVersionConfigProvider, this.provideHttpClientProvider, this.providesApplicationProvider));
            this.dataSourceProvider = (Provider) DoubleCheck.provider(new DataSource_Factory(this.provideApiServiceProvider, this.provideEnvironmentDetailsProvider, 0));
            // Scoped user activity store over the app context. The heads repository, the user
            // activity interactor and the search view model all read it.
            this.provideUserActivityStoreProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.providesAppContextProvider, 19));
            // This is the one scoped database provider. Every DAO provider below that takes
            // provideJalsaNorDatabaseProvider reads the same cached instance.
            this.provideJalsaNorDatabaseProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(databaseModule, this.providesAppContextProvider, 28));
            // The user DAO provider is scoped inline and held only by this repository. It reads
            // the shared database, so only one database instance is opened for it and the other
            // DAOs.
            this.userRepositoryProvider = DoubleCheck.provider(new RoktPlacementDecider_Factory(this.provideApiServiceProvider, DoubleCheck.provider(new DatabaseModule_ProvideUserDaoFactory(databaseModule, this.provideJalsaNorDatabaseProvider)), this.providesAppContextProvider, 5));
            // This is an alias of the same scoped database provider, so it opens no second database.
            // The local aliases further down follow the same pattern.
            Provider headsDatabaseProvider = this.provideJalsaNorDatabaseProvider;
            this.headsRepositoryProvider = DoubleCheck.provider(new HeadsRepository_Factory(DoubleCheck.provider(new AppModule_ProvideResourcesFactory(databaseModule, headsDatabaseProvider, 24)), this.provideApplicationPreferencesProvider, this.provideApiServiceProvider, this.provideUserActivityStoreProvider, this.providesAppContextProvider, 0));
            // Kept as a field because the persons repository on the following lines takes it,
            // unlike most other DAO providers, which are scoped inline.
            this.providePersonDaoProvider = DoubleCheck.provider(new DatabaseModule_ProvidePersonDaoFactory(databaseModule, this.provideJalsaNorDatabaseProvider));
            // RelationsStore is scoped. All eight person view mappers, the face item mappers and
            // setOfPersonViewMapper() share this instance.
            this.relationsStoreProvider = DoubleCheck.provider(new RelationsStore_Factory(this.providesAppContextProvider));
            // The persons repository needs the heads repository and the relations store, so it has
            // to stay below both of them.
            this.personsRepositoryProvider = DoubleCheck.provider(new MakeManager_Factory(this.provideApiServiceProvider, this.providePersonDaoProvider, this.headsRepositoryProvider, this.relationsStoreProvider, 2));
            // The lambda reads the app context only when the analytics provider is first asked
            // for, not while the constructor runs. Like the line below, it captures the
            // firebaseModule parameter, which is not kept as a field.
            this.provideFirebaseAnalyticsProvider = DoubleCheck.provider((Factory) () -> firebaseModule.provideFirebaseAnalytics((Context) this.providesAppContextProvider.get()));
            // The method reference takes no argument, so the Firebase module alone decides which
            // Crashlytics object is returned; DoubleCheck then keeps that one object for the
            // component.
            this.provideFirebaseCrashlyticsProvider = DoubleCheck.provider((Factory) firebaseModule::provideFirebaseCrashlytics);
            // Analytics depends on the user, heads and persons repositories and on both Firebase
            // providers. Many later managers and view models take it, so it sits above all of
            // them.
            this.analyticsHelperProvider = DoubleCheck.provider(new SocialsManager_Factory(this.providesAppContextProvider, this.userRepositoryProvider, this.provideApplicationPreferencesProvider, this.headsRepositoryProvider, this.personsRepositoryProvider, this.provideFirebaseAnalyticsProvider, this.provideFirebaseCrashlyticsProvider, 1));
            Provider identityDatabaseProvider = this.provideJalsaNorDatabaseProvider;
            // The identity DAO provider is scoped inline and held only by this repository, which
            // pairs it with the API service.
            this.identityRepositoryProvider = DoubleCheck.provider(new DataSource_Factory(this.provideApiServiceProvider, DoubleCheck.provider(new AppModule_ProvideResourcesFactory(databaseModule, identityDatabaseProvider, 26)), 5));
            Provider subscriptionDatabaseProvider = this.provideJalsaNorDatabaseProvider;
            // Here the DAO provider comes first and the API service second, the reverse of the
            // identity repository above; the arguments are positional, so keep this order.
            this.subscriptionRepositoryProvider = DoubleCheck.provider(new DataSource_Factory(DoubleCheck.provider(new DatabaseModule_ProvideSubscriptionDaoFactory(databaseModule, subscriptionDatabaseProvider)), this.provideApiServiceProvider, 7));
            // The people, save-head and people-and-heads use case providers are not scoped, so each
            // consumer's get() builds from the factory.
            this.fetchPeopleUseCaseProvider = new RoktPlacementDecider_Factory(this.personsRepositoryProvider, this.headsRepositoryProvider, this.analyticsHelperProvider, 20);
            Provider jawDatabaseProvider = this.provideJalsaNorDatabaseProvider;
            // The jaw DAO is scoped inline and held only by this repository. The save-head use
            // case, the heads fetch use case, account manager and the launch view model read the
            // repository.
            this.jawRepositoryProvider = DoubleCheck.provider(new JawRepository_Factory(DoubleCheck.provider(new AppModule_ProvideResourcesFactory(databaseModule, jawDatabaseProvider, 27))));
            // Same scoped provider as headsRepositoryProvider under a local name; both lines that
            // use it get the same heads repository.
            Provider headsProvider = this.headsRepositoryProvider;
            // Unscoped and kept as a field because three consumers read it: the inline heads fetch
            // use case, the head manager and the make manager.
            this.saveHeadUseCaseProvider = new DataSource_Factory(headsProvider, this.jawRepositoryProvider, 17);
            // The FetchHeadsUseCase_Factory built inline here shares saveHeadUseCaseProvider with
            // makeManagerProvider and headManagerProvider. Only this provider holds the inline
            // factory.
            this.fetchPeopleAndHeadsUseCaseProvider = new SearchApiRepository_Factory(this.fetchPeopleUseCaseProvider, new FetchHeadsUseCase_Factory(headsProvider, this.jawRepositoryProvider, this.analyticsHelperProvider, this.saveHeadUseCaseProvider, 0), new DataSource_Factory(this.personsRepositoryProvider, this.headsRepositoryProvider, 16), 2);
            // User sync reads the analytics, user, identity and subscription repositories and the
            // people-and-heads use case. It must therefore be assigned after all of them.
            this.userSyncManagerProvider = DoubleCheck.provider(new UserSyncManager_Factory(this.analyticsHelperProvider, this.userRepositoryProvider, this.identityRepositoryProvider, this.subscriptionRepositoryProvider, this.fetchPeopleAndHeadsUseCaseProvider));
            // The events DAO is scoped inline over the shared database. Notifications, account
            // manager, birthdays manager and the deep-link handler all read this one repository.
            this.eventsRepositoryProvider = DoubleCheck.provider(new EventsRepository_Factory(DoubleCheck.provider(new AppModule_ProvideResourcesFactory(databaseModule, this.provideJalsaNorDatabaseProvider, 23))));
            this.provideNotificationsManagerProvider = DoubleCheck.provider(new RoktPlacementDecider_Factory(appModule, this.providesAppContextProvider, this.provideApplicationPreferencesProvider, this.eventsRepositoryProvider, 1));
            // Scoped, so every activity injected by either BaseActivity overload receives the same
            // event bus object.
            this.providesEventBusProvider = (Provider) DoubleCheck.provider(new RoktHelper_Factory(appModule, 6));
            // The head templates DAO is scoped inline and held only here; the repository also
            // reads the shared Gson.
            this.headTemplatesRepositoryProvider = (Provider) DoubleCheck.provider(new DataSource_Factory(DoubleCheck.provider(new AppModule_ProvideResourcesFactory(databaseModule, this.provideJalsaNorDatabaseProvider, 25)), this.provideGsonProvider, 4));
            this.provideFacebookManagerProvider = DoubleCheck.provider(new RoktHelper_Factory(appModule, 5));
            this.socialsManagerProvider = DoubleCheck.provider(new SocialsManager_Factory(this.provideApiServiceProvider, this.userSyncManagerProvider, this.provideFacebookManagerProvider, this.analyticsHelperProvider, this.identityRepositoryProvider, this.userRepositoryProvider, this.providesAppContextProvider, 0));
            // Unscoped, so its value is not cached here. It takes the same three inputs that
            // moEngageHelper() passes by hand.
            this.moEngageHelperProvider = new RoktPlacementDecider_Factory(this.userRepositoryProvider, this.personsRepositoryProvider, this.providesAppContextProvider, 21);
            // The shared factory instance is wrapped in DoubleCheck, so the Rokt helper is created
            // once per component.
            this.roktHelperProvider = (Provider) DoubleCheck.provider(RoktHelper_Factory$InstanceHolder.INSTANCE);
            // The account manager takes nineteen providers, including the socials manager and the Rokt
            // helper. It must stay below all of them, and the birthdays manager and several view
            // models depend on it in turn.
            this.accountManagerProvider = DoubleCheck.provider(new AccountManager_Factory(this.provideApiServiceProvider, this.provideSecPreferencesProvider, this.provideApplicationPreferencesProvider, this.provideUserActivityStoreProvider, this.userSyncManagerProvider, this.analyticsHelperProvider, this.provideNotificationsManagerProvider, this.providesEventBusProvider, this.personsRepositoryProvider, this.headsRepositoryProvider, this.headTemplatesRepositoryProvider, this.jawRepositoryProvider, this.eventsRepositoryProvider, this.userRepositoryProvider, this.identityRepositoryProvider, this.socialsManagerProvider, this.providesAppContextProvider, this.moEngageHelperProvider, this.roktHelperProvider));
            this.birthdaysManagerProvider = DoubleCheck.provider(new SocialsManager_Factory(this.providesAppContextProvider, this.provideNotificationsManagerProvider, this.provideApplicationPreferencesProvider, this.accountManagerProvider, this.eventsRepositoryProvider, this.analyticsHelperProvider, this.provideFirebaseCrashlyticsProvider, 3));
            // This alias is reused for the billing client and for the mParticle options provider.
            Provider applicationProvider = this.providesApplicationProvider;
            // The billing client reads the application alias and preferences; the billing
            // repository below takes it.
            this.jalsaNorBillingClientProvider = DoubleCheck.provider(new DataSource_Factory(applicationProvider, this.provideApplicationPreferencesProvider, 12));
            Provider billingContextProvider = this.providesAppContextProvider;
            // The billing DAO is built from its own scoped provider over the app context, not from
            // provideJalsaNorDatabaseProvider like the other DAOs.
            this.provideBillingDaoProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(databaseModule, DoubleCheck.provider(new AppModule_ProvideResourcesFactory(databaseModule, billingContextProvider, 20)), 21));
            // Subscription manager combines the API service with the subscription and user
            // repositories; the billing repository, account, share-card view models and the Rokt
            // placement decider read it.
            this.subscriptionManagerProvider = DoubleCheck.provider(new RoktPlacementDecider_Factory(this.provideApiServiceProvider, this.subscriptionRepositoryProvider, this.userRepositoryProvider, 18));
            // The billing repository needs the billing client, the billing DAO, the user repository,
            // user sync, the subscription manager and analytics, all assigned above.
            this.billingRepositoryProvider = DoubleCheck.provider(new AccountViewModel_Factory(this.jalsaNorBillingClientProvider, this.provideBillingDaoProvider, this.userRepositoryProvider, this.userSyncManagerProvider, this.subscriptionManagerProvider, this.analyticsHelperProvider, 1));
            // DoubleCheck caches the one handler this yields.
            this.rxJavaErrorHandlerProvider = DoubleCheck.provider((Factory) RxJavaErrorHandler::new);
            // This is the only line in the constructor that reads roktModule, so the Rokt module
            // reaches the graph only through the mParticle options.
            this.provideMParticleOptionsProvider = DoubleCheck.provider(new SearchViewModel_Factory(roktModule, applicationProvider, 10));
            // Scoped, so the two unscoped use case providers it takes are read only when this one
            // head manager is built. Most person, head and profile view models below take it, as
            // does BaseActivity injection.
            this.headManagerProvider = DoubleCheck.provider(new HeadManager_Factory(this.analyticsHelperProvider, this.personsRepositoryProvider, this.headsRepositoryProvider, this.headTemplatesRepositoryProvider, this.saveHeadUseCaseProvider, this.fetchPeopleAndHeadsUseCaseProvider, this.provideGsonProvider, this.moEngageHelperProvider, 0));
            // The inner Firebase provider is scoped inline and held only by the remote config
            // provider.
            this.provideFirebaseRemoteConfigProvider = DoubleCheck.provider(new FirebaseModule_ProvideFirebaseRemoteConfigFactory(firebaseModule, DoubleCheck.provider(new FirebaseModule_ProvideFirebaseRemoteConfigSettingsFactory(firebaseModule))));
            this.provideJalsaNorRemoteSearchQueriesConfigProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.provideGsonProvider, 15));
            this.provideJalsaNorRemoteConfigVariantsProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.provideApplicationPreferencesProvider, 14));
            this.provideJalsaNorRemoteConfigShowModifiedActiveHeadProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.provideApplicationPreferencesProvider, 8));
            this.provideHomeScreenContentOrderProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.provideGsonProvider, 3));
            this.provideJalsaNorRemoteConfigShowMoreSectionProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.provideApplicationPreferencesProvider, 9));
            this.provideJalsaNorRemoteConfigShowPaygateVersionProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.provideApplicationPreferencesProvider, 10));
            this.provideJalsaNorRemoteConfigRemindMeLaterIntervalProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.provideApplicationPreferencesProvider, 6));
            this.provideJalsaNorRemoteConfigShowPostSignUpUpsellProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.provideApplicationPreferencesProvider, 11));
            this.provideJalsaNorRemoteConfigRegistrationLocationProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.provideApplicationPreferencesProvider, 5));
            this.provideJalsaNorRemoteConfigSearchTypeProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.provideApplicationPreferencesProvider, 7));
            this.provideJalsaNorRemoteConfigSubscriptionMonthlyProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.provideApplicationPreferencesProvider, 12));
            this.provideJalsaNorRemoteConfigSubscriptionYearlyProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.provideApplicationPreferencesProvider, 13));
            this.provideShowLaunchWebAppProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.provideApplicationPreferencesProvider, 17));
            this.provideShowPostShareRegistrationProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.provideApplicationPreferencesProvider, 18));
            // The only remote config piece that takes both preferences and Gson. The Rokt
            // placement decider reads it as well as the remote config manager.
            this.providePostGifShareRoktProvider = DoubleCheck.provider(new DataSource_Factory(appModule, this.provideApplicationPreferencesProvider, this.provideGsonProvider, 1));
            // The remote config manager takes seventeen providers, each scoped and each assigned
            // above. Moving any of them below this line would pass null.
            this.provideJalsaNorRemoteConfigProvider = DoubleCheck.provider(new AppModule_ProvideJalsaNorRemoteConfigFactory(appModule, this.provideFirebaseRemoteConfigProvider, this.provideJalsaNorRemoteSearchQueriesConfigProvider, this.provideJalsaNorMinimumVersionConfigProvider, this.provideJalsaNorRemoteConfigVariantsProvider, this.provideJalsaNorRemoteConfigShowModifiedActiveHeadProvider, this.provideHomeScreenContentOrderProvider, this.provideJalsaNorRemoteConfigShowMoreSectionProvider, this.provideJalsaNorRemoteConfigShowPaygateVersionProvider, this.provideJalsaNorRemoteConfigRemindMeLaterIntervalProvider, this.provideJalsaNorRemoteConfigShowPostSignUpUpsellProvider, this.provideJalsaNorRemoteConfigRegistrationLocationProvider, this.provideJalsaNorRemoteConfigSearchTypeProvider, this.provideJalsaNorRemoteConfigSubscriptionMonthlyProvider, this.provideJalsaNorRemoteConfigSubscriptionYearlyProvider, this.provideShowLaunchWebAppProvider, this.provideShowPostShareRegistrationProvider, this.providePostGifShareRoktProvider));
            // This factory's arguments are positional. Sign-up passes preferences before crashlytics,
            // while forgot-password passes them in the opposite order, so keep each call's order as it
            // is.
            this.signUpViewModelProvider = new HeadsRepository_Factory(this.providesApplicationProvider, this.accountManagerProvider, this.analyticsHelperProvider, this.provideFirebaseCrashlyticsProvider, this.provideApplicationPreferencesProvider, 4);
            // Unscoped, so each lookup of LoginViewModel in the view model map asks this factory
            // again rather than returning a cached view model.
            this.loginViewModelProvider = new LoginViewModel_Factory(this.providesApplicationProvider, this.accountManagerProvider, this.headsRepositoryProvider, this.analyticsHelperProvider, this.provideFacebookManagerProvider, this.provideFirebaseCrashlyticsProvider, this.provideApplicationPreferencesProvider, this.providesAppContextProvider, this.userRepositoryProvider, this.moEngageHelperProvider, 0);
            this.forgotPasswordViewModelProvider = new HeadsRepository_Factory(this.providesApplicationProvider, this.accountManagerProvider, this.analyticsHelperProvider, this.provideApplicationPreferencesProvider, this.provideFirebaseCrashlyticsProvider, 3);
            // Unscoped. The launch view model and the search categories view model both read it,
            // each through its own get().
            this.provideUserActivityInteractorProvider = new RoktPlacementDecider_Factory(appModule, this.dataSourceProvider, this.provideUserActivityStoreProvider, this.analyticsHelperProvider, 2);
            // The search repository itself is not scoped. The inner provider built from
            // searchAlgoliaModule is scoped, so every repository built from it shares that inner
            // value.
            this.searchRepositoryProvider = new DataSource_Factory(DoubleCheck.provider(new RoktHelper_Factory(searchAlgoliaModule, 17)), this.provideEnvironmentDetailsProvider, 18);
            // The launch view model factory gets two provider chains built inline, the deep-link
            // handler and the OpenGL checker, which are unscoped and held only here. It also reads remote config and the billing repository, so it must follow
            // both.
            this.launchViewModelProvider = new AccountManager_Factory(this.providesApplicationProvider, this.accountManagerProvider, this.headsRepositoryProvider, this.analyticsHelperProvider, this.provideFacebookManagerProvider, this.provideApplicationPreferencesProvider, this.provideFirebaseCrashlyticsProvider, this.providesAppContextProvider, this.userRepositoryProvider, this.moEngageHelperProvider, this.provideUserActivityInteractorProvider, this.userSyncManagerProvider, new DeeplinkHandler_Factory(this.provideApplicationPreferencesProvider, this.analyticsHelperProvider, this.eventsRepositoryProvider, this.dataSourceProvider, this.provideEnvironmentDetailsProvider, this.searchRepositoryProvider, (Factory) SearchResultsItemBuilder::new, this.headsRepositoryProvider), this.personsRepositoryProvider, this.jawRepositoryProvider, this.headTemplatesRepositoryProvider, new SearchViewModel_Factory(this.provideFirebaseCrashlyticsProvider, 7), this.provideJalsaNorRemoteConfigProvider, this.billingRepositoryProvider);
            // Billing view model reads the scoped billing repository, so every billing view model
            // shares one repository.
            this.billingViewModelProvider = new RoktPlacementDecider_Factory(this.providesApplicationProvider, this.billingRepositoryProvider, this.provideApplicationPreferencesProvider, 11);
            // Account view model takes the subscription manager, user sync and account manager,
            // all scoped, so the view models differ while their inputs are shared.
            this.accountViewModelProvider = new AccountViewModel_Factory(this.providesApplicationProvider, this.userRepositoryProvider, this.subscriptionManagerProvider, this.userSyncManagerProvider, this.accountManagerProvider, this.analyticsHelperProvider, 0);
            // Share-card view model needs user sync, user repository and subscription manager,
            // with user sync listed first here.
            this.shareCardViewModelProvider = new RoktPlacementDecider_Factory(this.userSyncManagerProvider, this.userRepositoryProvider, this.subscriptionManagerProvider, 8);
            // The person manager provider is not scoped. Each view model factory that takes it gets a
            // value that is not cached here.
            this.personManagerProvider = new SearchViewModel_Factory(this.personsRepositoryProvider, 5);
            // Create-person, person-controls and person-info all share this one unscoped use case
            // provider.
            this.deleteDraftsUseCaseProvider = new DataSource_Factory(this.personsRepositoryProvider, this.headsRepositoryProvider, 15);
            // Create-person view model takes eight providers, two of them unscoped: the person
            // manager and the delete-drafts use case.
            this.createPersonViewModelProvider = new HeadManager_Factory(this.providesApplicationProvider, this.headsRepositoryProvider, this.headManagerProvider, this.personManagerProvider, this.deleteDraftsUseCaseProvider, this.analyticsHelperProvider, this.personsRepositoryProvider, this.moEngageHelperProvider);
            // Create-person-request view model reads the head manager, the unscoped person
            // manager, the persons repository, analytics and preferences.
            this.createPersonRequestViewModelProvider = new UserSyncManager_Factory(this.headManagerProvider, this.personManagerProvider, this.personsRepositoryProvider, this.analyticsHelperProvider, this.provideApplicationPreferencesProvider);
            // Confirm-person view model needs only the application and the persons repository.
            this.confirmPersonViewModelProvider = new DataSource_Factory(this.providesApplicationProvider, this.personsRepositoryProvider, 14);
            // Each mapper provider is unscoped and wraps the scoped RelationsStore. The mappers are
            // not cached here.
            this.mePersonViewMapperProvider = new MePersonViewMapper_Factory(this.relationsStoreProvider);
            this.partnerPersonViewMapperProvider = new PartnerPersonViewMapper_Factory(this.relationsStoreProvider);
            this.momPersonViewMapperProvider = new MomPersonViewMapper_Factory(this.relationsStoreProvider);
            this.dadPersonViewMapperProvider = new DadPersonViewMapper_Factory(this.relationsStoreProvider);
            this.familyPersonViewMapperProvider = new FamilyPersonViewMapper_Factory(this.relationsStoreProvider);
            this.friendPersonViewMapperProvider = new FriendPersonViewMapper_Factory(this.relationsStoreProvider);
            this.noRelationPersonViewMapperProvider = new NoRelationPersonViewMapper_Factory(this.relationsStoreProvider);
            this.petPersonViewMapperProvider = new PetPersonViewMapper_Factory(this.relationsStoreProvider);
            // The set is fed eight single-element providers and no collection provider, so no
            // provider adds a whole set. None of the eight is scoped, so each get() on the set asks
            // every mapper provider again.
            this.setOfPersonViewMapperProvider = SetFactory.builder(8, 0)
                    .addProvider(this.mePersonViewMapperProvider)
                    .addProvider(this.partnerPersonViewMapperProvider)
                    .addProvider(this.momPersonViewMapperProvider)
                    .addProvider(this.dadPersonViewMapperProvider)
                    .addProvider(this.familyPersonViewMapperProvider)
                    .addProvider(this.friendPersonViewMapperProvider)
                    .addProvider(this.noRelationPersonViewMapperProvider)
                    .addProvider(this.petPersonViewMapperProvider)
                    .build();
            // The suggestions mapper takes the whole mapper set, so it must come after
            // setOfPersonViewMapperProvider.
            this.suggestionsViewMapperProvider = new EcardsViewModel_Factory(this.setOfPersonViewMapperProvider, 1);
            // These three locals point at the same providers as the fields. The cast-faces-picker
            // and my-faces lines use the locals, while the cast-card and person-face-picker lines
            // use the fields directly, so all four view models read the same objects.
            Provider castFacesRelationsProvider = this.relationsStoreProvider;
            Provider castFacesHeadsProvider = this.headsRepositoryProvider;
            SetFactory castFacesMappers = this.setOfPersonViewMapperProvider;
            // Each faces view model gets its own inline MyFacesHeadToViewItemMapper_Factory, so no
            // item mapper provider is shared between view models. All of them read the same relations
            // store, heads repository, suggestions mapper and mapper set.
            this.castFacesPickerViewModelProvider = new UserSyncManager_Factory(this.headsRepositoryProvider, this.personsRepositoryProvider, this.relationsStoreProvider, new MyFacesHeadToViewItemMapper_Factory(castFacesRelationsProvider, castFacesHeadsProvider, this.providesAppContextProvider, this.suggestionsViewMapperProvider, castFacesMappers, 2), this.fetchPeopleAndHeadsUseCaseProvider, 2);
            this.castCardFacesViewModelProvider = new UserSyncManager_Factory(this.headsRepositoryProvider, this.personsRepositoryProvider, this.relationsStoreProvider, new MyFacesHeadToViewItemMapper_Factory(this.relationsStoreProvider, this.headsRepositoryProvider, this.providesAppContextProvider, this.suggestionsViewMapperProvider, this.setOfPersonViewMapperProvider, 1), this.fetchPeopleAndHeadsUseCaseProvider, 1);
            Provider myFacesRelationsProvider = this.relationsStoreProvider;
            Provider myFacesHeadsProvider = this.headsRepositoryProvider;
            SetFactory myFacesMappers = this.setOfPersonViewMapperProvider;
            this.myFacesViewModelProvider = new UserSyncManager_Factory(this.headsRepositoryProvider, this.personsRepositoryProvider, this.relationsStoreProvider, new MyFacesHeadToViewItemMapper_Factory(myFacesRelationsProvider, myFacesHeadsProvider, this.providesAppContextProvider, this.suggestionsViewMapperProvider, myFacesMappers, 0), this.fetchPeopleAndHeadsUseCaseProvider, 5);
            // Same shape as the my-faces line above; only the trailing integers differ.
            this.personFacePickerViewModelProvider = new UserSyncManager_Factory(this.headsRepositoryProvider, this.personsRepositoryProvider, this.relationsStoreProvider, new MyFacesHeadToViewItemMapper_Factory(this.relationsStoreProvider, this.headsRepositoryProvider, this.providesAppContextProvider, this.suggestionsViewMapperProvider, this.setOfPersonViewMapperProvider, 3), this.fetchPeopleAndHeadsUseCaseProvider, 6);
            // For its item mapper, this view model uses a RoktPlacementDecider_Factory over the
            // relations store, heads and context, not the mapper set.
            this.facesWithoutPersonPickerViewModelProvider = new UserSyncManager_Factory(this.headsRepositoryProvider, this.personsRepositoryProvider, this.relationsStoreProvider, new RoktPlacementDecider_Factory(this.relationsStoreProvider, this.headsRepositoryProvider, this.providesAppContextProvider, 9), this.fetchPeopleAndHeadsUseCaseProvider, 4);
            Provider dontAskAgainDatabaseProvider = this.provideJalsaNorDatabaseProvider;
            // The dont-ask-again DAO is scoped inline and held only here. Bottom sheets, the
            // person view model, the person controls view model and the revamped home view model
            // all read this one repository.
            this.dontAskAgainRepositoryProvider = DoubleCheck.provider(new DontAskAgainRepository_Factory(DoubleCheck.provider(new AppModule_ProvideResourcesFactory(databaseModule, dontAskAgainDatabaseProvider, 22))));
            // Remind-me-later combines preferences with a DAO provider scoped inline, which only this
            // repository holds.
            this.remindMeLaterRepositoryProvider = DoubleCheck.provider(new DataSource_Factory(this.provideApplicationPreferencesProvider, DoubleCheck.provider(new DatabaseModule_ProvideRemindmeLaterDaoFactory(databaseModule, this.provideJalsaNorDatabaseProvider)), 6));
            // Person view model combines the unscoped person manager with the scoped head manager
            // and the dont-ask-again and remind-me-later repositories.
            this.personViewModelProvider = new MakeManager_Factory(this.personManagerProvider, this.headManagerProvider, this.dontAskAgainRepositoryProvider, this.remindMeLaterRepositoryProvider, 3);
            // Scoped search API repository over the API service and environment details, plus an
            // unscoped factory over the environment details built inline and held only here.
            // CastCardActivity injection reads the same repository as the ecards view model.
            this.searchApiRepositoryProvider = DoubleCheck.provider(new SearchApiRepository_Factory(this.provideApiServiceProvider, this.provideEnvironmentDetailsProvider, new SearchViewModel_Factory(this.provideEnvironmentDetailsProvider, 8), 0));
            // The ecards view model reads the search API through a factory built inline, which is
            // unscoped and held only here.
            this.ecardsViewModelProvider = new EcardsViewModel_Factory(new SearchViewModel_Factory(this.searchApiRepositoryProvider, 6), 0);
            // Delete-head view model reads the head manager and heads repository, both scoped and
            // shared with the rest of the head screens.
            this.deleteHeadViewModelProvider = new HeadsRepository_Factory(this.providesApplicationProvider, this.headManagerProvider, this.headsRepositoryProvider, this.analyticsHelperProvider, this.provideApplicationPreferencesProvider, 2);
            // Unscoped upcoming-dates use case. Only the revamped home screen view model takes it.
            this.upcomingDatesUsesCasesProvider = new DataSource_Factory(this.personsRepositoryProvider, this.headsRepositoryProvider, 11);
            // This is a local, scoped provider shared by the revamped home screen,
            // confirm-person-controls and profile-add-heads factories, so all three see one repository
            // instance. Building a second provider for any of them would split that instance.
            Provider homeContentRepositoryProvider = DoubleCheck.provider(new LastRelationHeadRepository_Factory(DoubleCheck.provider(new AppModule_ProvideResourcesFactory(databaseModule, this.provideJalsaNorDatabaseProvider, 29))));
            // Revamped home view model also takes the shared home content repository from the line
            // above and the API service with environment details.
            this.revampedHomeScreenViewModelProvider = new SocialsManager_Factory(this.upcomingDatesUsesCasesProvider, this.personsRepositoryProvider, this.dontAskAgainRepositoryProvider, this.headsRepositoryProvider, homeContentRepositoryProvider, this.provideApiServiceProvider, this.provideEnvironmentDetailsProvider, 2);
            // Shared by the delete-person and confirm-person view models.
            RoktPlacementDecider_Factory personUseCaseProvider = new RoktPlacementDecider_Factory(this.personsRepositoryProvider, this.headsRepositoryProvider, this.analyticsHelperProvider, 19);
            // The lambda reads its seven providers each time get() runs and calls new
            // DeletePersonViewModel every time, so delete-person view models are never shared by
            // this provider. The casts require personUseCaseProvider to yield a
            // DeletePersonUseCase; any other type throws ClassCastException at that get().
            this.deletePersonViewModelProvider = (Factory) () -> new DeletePersonViewModel((Application) this.providesApplicationProvider.get(), (HeadManager) this.headManagerProvider.get(), (DeletePersonUseCase) personUseCaseProvider.get(), (AnalyticsHelper) this.analyticsHelperProvider.get(), (HeadsRepository) this.headsRepositoryProvider.get(), (PersonsRepository) this.personsRepositoryProvider.get(), (MoEngageHelper) this.moEngageHelperProvider.get());
            // Position-head view model needs the head manager, the head templates repository and
            // preferences, all scoped.
            this.positionHeadViewModelProvider = new MakeManager_Factory(this.providesApplicationProvider, this.headManagerProvider, this.headTemplatesRepositoryProvider, this.provideApplicationPreferencesProvider, 4);
            this.createHeadViewModelProvider = new HeadManager_Factory(this.providesApplicationProvider, this.headManagerProvider, this.headsRepositoryProvider, this.headTemplatesRepositoryProvider, this.personManagerProvider, this.personsRepositoryProvider, this.provideFirebaseCrashlyticsProvider, this.analyticsHelperProvider, 1);
            // Take-photo view model depends only on the scoped head manager.
            this.takePhotoViewModelProvider = new TakePhotoViewModel_Factory(this.headManagerProvider);
            this.maskViewModelProvider = new RoktPlacementDecider_Factory(this.providesApplicationProvider, this.headManagerProvider, this.headTemplatesRepositoryProvider, 10);
            this.cropHeadViewModelProvider = new DataSource_Factory(this.providesApplicationProvider, this.headTemplatesRepositoryProvider, 10);
            // Multiple-faces view model depends only on the head templates repository.
            this.multipleFacesViewModelProvider = new MultipleFacesViewModel_Factory(this.headTemplatesRepositoryProvider);
            // Person controls view model shares the unscoped delete-drafts use case provider with
            // create-person and person-info, and the remind-me-later repository with the person
            // view model.
            this.personControlsViewModelProvider = new LoginViewModel_Factory(this.providesApplicationProvider, this.headManagerProvider, this.personManagerProvider, this.headsRepositoryProvider, this.personsRepositoryProvider, this.dontAskAgainRepositoryProvider, this.remindMeLaterRepositoryProvider, this.analyticsHelperProvider, this.provideApplicationPreferencesProvider, this.deleteDraftsUseCaseProvider, 1);
            this.nameControlsViewModelProvider = new RoktPlacementDecider_Factory(this.providesApplicationProvider, this.personsRepositoryProvider, this.analyticsHelperProvider, 16);
            // The relation controls factory takes the persons repository first and the person
            // manager second, while the birthday and anniversary lines below take them the other
            // way round; the arguments are positional, so keep each line's order.
            this.relationControlsViewModelProvider = new RoktPlacementDecider_Factory(this.personsRepositoryProvider, this.personManagerProvider, this.analyticsHelperProvider, 17);
            this.birthdayControlsViewModelProvider = new RoktPlacementDecider_Factory(this.personManagerProvider, this.personsRepositoryProvider, this.analyticsHelperProvider, 15);
            this.anniversaryControlsViewModelProvider = new RoktPlacementDecider_Factory(this.personManagerProvider, this.personsRepositoryProvider, this.analyticsHelperProvider, 14);
            this.personHeadViewModelProvider = new SearchViewModel_Factory(this.headsRepositoryProvider, 2);
            // Reads the person use case provider also used by the delete-person lambda, and the
            // home content repository shared with the home screen and profile-add-heads factories.
            this.confirmPersonControlsViewModelProvider = new ConfirmPersonControlsViewModel_Factory(this.personsRepositoryProvider, this.headsRepositoryProvider, personUseCaseProvider, this.personManagerProvider, this.headManagerProvider, this.headTemplatesRepositoryProvider, this.analyticsHelperProvider, this.provideApplicationPreferencesProvider, this.providesAppContextProvider, this.moEngageHelperProvider, homeContentRepositoryProvider);
            this.personRelationBottomSheetViewModelProvider = new DataSource_Factory(this.personManagerProvider, this.personsRepositoryProvider, 13);
            this.personPickerViewModelProvider = new SearchViewModel_Factory(this.headManagerProvider, 1);
            // Person info view model reads head templates, the unscoped delete-drafts use case and
            // the head manager.
            this.personInfoViewModelProvider = new RoktPlacementDecider_Factory(this.headTemplatesRepositoryProvider, this.deleteDraftsUseCaseProvider, this.headManagerProvider, 13);
            this.profileDeleteHeadViewModelProvider = new AccountViewModel_Factory(this.analyticsHelperProvider, this.personsRepositoryProvider, this.headManagerProvider, this.provideApplicationPreferencesProvider, this.moEngageHelperProvider, this.headsRepositoryProvider, 2);
            // The inline HeadsRepository_Factory takes the same five inputs as the inline face
            // item mappers above. It is unscoped and held only by this view model factory.
            this.profileFacesViewModelProvider = new FetchHeadsUseCase_Factory(this.headsRepositoryProvider, this.personsRepositoryProvider, this.relationsStoreProvider, new HeadsRepository_Factory(this.relationsStoreProvider, this.headsRepositoryProvider, this.providesAppContextProvider, this.suggestionsViewMapperProvider, this.setOfPersonViewMapperProvider, 1), 3);
            this.profileAddHeadsViewModelProvider = new MakeManager_Factory(this.headsRepositoryProvider, this.personsRepositoryProvider, this.analyticsHelperProvider, homeContentRepositoryProvider, 5);
            this.profileUpdateInfoViewModelProvider = new SearchViewModel_Factory(this.personsRepositoryProvider, 3);
            this.navigationViewModelProvider = new RoktPlacementDecider_Factory(this.headTemplatesRepositoryProvider, this.headManagerProvider, this.personsRepositoryProvider, 12);
            // Like the delete-person lambda, each get() calls new DefaultHeadViewModel over the
            // shared heads repository.
            this.defaultHeadViewModelProvider = (Factory) () -> new DefaultHeadViewModel((HeadsRepository) this.headsRepositoryProvider.get());
            // Its inline item mapper factory reads only the app context and is held only here.
            this.castPersonFacesViewModelProvider = new FetchHeadsUseCase_Factory(this.headsRepositoryProvider, this.personsRepositoryProvider, this.relationsStoreProvider, new CastPersonAndHeadsToViewItemMapper_Factory(this.providesAppContextProvider), 2);
            // Content view model reads the API service and the unscoped environment details.
            this.contentViewModelProvider = new DataSource_Factory(this.provideApiServiceProvider, this.provideEnvironmentDetailsProvider, 9);
            this.shakeNBakeActivityViewModelProvider = new SearchViewModel_Factory(this.provideApplicationPreferencesProvider, 11);
            // Like the other view model providers in the map, this one is not scoped. Every lookup of
            // SearchViewModel through it builds a new instance.
            this.searchViewModelProvider = new SearchViewModel_Factory(this.provideUserActivityStoreProvider, 0);
            // Search results reads the unscoped search repository, so its repository comes from
            // that factory rather than from any value cached here.
            this.searchResultsViewModelProvider = new DataSource_Factory(this.searchRepositoryProvider, this.headsRepositoryProvider, 20);
            // The second provider is scoped inline, so every search-categories view model from this
            // component shares its value.
            this.searchCategoriesViewModelProvider = new DataSource_Factory(this.provideUserActivityInteractorProvider, DoubleCheck.provider(new SearchViewModel_Factory(this.headsRepositoryProvider, 4)), 19);
            // A shared factory instance wrapped in DoubleCheck, as with the Rokt helper, so one
            // PerformanceAnalytics exists per component; BaseActivity injection reads it.
            this.performanceAnalyticsProvider = (Provider) DoubleCheck.provider(PerformanceAnalytics_Factory$InstanceHolder.INSTANCE);
            // RL director manager reads preferences and the heads repository;
            // RevampedBaseContentFragment injection receives this one shared instance.
            this.rLDirectorManagerProvider = (Provider) DoubleCheck.provider(new DataSource_Factory(this.provideApplicationPreferencesProvider, this.headsRepositoryProvider, 8));
            // Make manager is scoped, so the unscoped save-head use case it takes is read only
            // once, when this manager is built.
            this.makeManagerProvider = DoubleCheck.provider(new MakeManager_Factory(this.provideApiServiceProvider, this.headsRepositoryProvider, this.saveHeadUseCaseProvider, this.analyticsHelperProvider, 0));
            // The bitmap cache is built from the application provider, not the app context provider.
            this.provideBitmapCacheProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.providesApplicationProvider, 2));
            // Make helper needs the make manager and the bitmap cache, so it must follow both.
            this.makeHelperProvider = DoubleCheck.provider(new RoktPlacementDecider_Factory(this.makeManagerProvider, this.provideBitmapCacheProvider, this.headsRepositoryProvider, 7));
            this.provideResourcesProvider = DoubleCheck.provider(new AppModule_ProvideResourcesFactory(appModule, this.providesAppContextProvider, 0));
            // The Rokt placement decider reads the post-GIF-share Rokt config piece, the
            // subscription manager and preferences.
            this.roktPlacementDeciderProvider = DoubleCheck.provider(new RoktPlacementDecider_Factory(this.providePostGifShareRoktProvider, this.subscriptionManagerProvider, this.provideApplicationPreferencesProvider, 0));
            // Scoped, so every RevampedBaseContentFragment injected by this component gets the
            // same content item store.
            this.provideContentItemStoreProvider = (Provider) DoubleCheck.provider(new RoktHelper_Factory(appModule, 4));
            // Scoped over the app context, relations store and persons repository.
            this.ecardsViewModelFactoryProvider = DoubleCheck.provider(new RoktPlacementDecider_Factory(this.providesAppContextProvider, this.relationsStoreProvider, this.personsRepositoryProvider, 6));
            // The memory size calculator is scoped and shared by the memory cache, the bitmap pool and
            // the LRU cache, so all three size themselves against one calculator.
            this.provideMemorySizeCalculatorProvider = DoubleCheck.provider(new GlideModule_ProvideLruCacheFactory(glideModule, this.providesAppContextProvider, 3));
            // Memory cache and bitmap pool each read the scoped calculator, so they must stay
            // below the calculator line.
            this.provideMemoryCacheProvider = DoubleCheck.provider(new GlideModule_ProvideMemoryCacheFactory(glideModule, this.provideMemorySizeCalculatorProvider));
            this.provideBitmapPoolProvider = DoubleCheck.provider(new GlideModule_ProvideBitmapPoolFactory(glideModule, this.provideMemorySizeCalculatorProvider));
            // The disk cache factory reads only the app context, not the calculator.
            this.provideDiskCacheFactoryProvider = DoubleCheck.provider(new GlideModule_ProvideDiskCacheFactoryFactory(glideModule, this.providesAppContextProvider));
            // Uses the same factory class as the calculator line, but with the calculator as input
            // and a different trailing integer.
            this.provideLruCacheProvider = DoubleCheck.provider(new GlideModule_ProvideLruCacheFactory(glideModule, this.provideMemorySizeCalculatorProvider, 0));
            // Request options need only the Glide module.
            this.provideRequestOptionsProvider = DoubleCheck.provider(new RoktHelper_Factory(glideModule, 9));
            // The constructor reference is called once, on the first get(); DoubleCheck returns
            // that one strategy afterwards.
            this.provideUncaughtThrowableStrategyProvider = DoubleCheck.provider((Factory) GlideUncaughtThrowableStrategy::new);
        }

        /**
         * Each call returns a new coordinator over a new navigator. Nothing about it is cached.
         */
        public final AppCoordinator appCoordinator() {
            // Calling get() here builds the scoped account manager, with everything it depends on,
            // the first time either coordinator method runs.
            AccountManager accountManager = (AccountManager) this.accountManagerProvider.get();
            ApplicationPreferences applicationPreferences = (ApplicationPreferences) this.provideApplicationPreferencesProvider.get();
            FeatureNavigatorImpl featureNavigatorImpl = featureNavigatorImpl();
            // The coordinator gets the navigator made on the line above and the integer 0.
            return new AppCoordinator(featureNavigatorImpl, 0);
        }

        /**
         * Each call builds a new coordinator. The account manager and preferences are the shared
         * scoped instances, while the navigator is created afresh.
         */
        public final CastCoordinator castCoordinator() {
            // Account manager and preferences are read here, and featureNavigatorImpl() runs as
            // part of building the argument list.
            return new CastCoordinator((AccountManager) this.accountManagerProvider.get(), (ApplicationPreferences) this.provideApplicationPreferencesProvider.get(), featureNavigatorImpl(), 0);
        }

        /**
         * Each call builds a new map and a new factory. Every injected activity or sheet therefore
         * gets its own factory object over the same providers. Scoped providers in the map still hand
         * back shared instances, and the unscoped ones create a new value on each request.
         */
        public final DaggerViewModelFactory daggerViewModelFactory() {
            // 48 is the number of put calls below and serves as the expected size. When a view model
            // key is added or removed, change this number too.
            ImmutableMap.Builder byteBuffer = ImmutableMap.builderWithExpectedSize(48);
            // Keys are Class objects. buildOrThrow throws IllegalArgumentException if any key is
            // put twice, so a view model class must appear in only one put call.
            byteBuffer.put(SignUpViewModel.class, this.signUpViewModelProvider);
            byteBuffer.put(LoginViewModel.class, this.loginViewModelProvider);
            byteBuffer.put(ForgotPasswordViewModel.class, this.forgotPasswordViewModelProvider);
            // The launch view model provider is the one with the most inputs, including the
            // deep-link handler and remote config built inline in the constructor.
            byteBuffer.put(LaunchViewModel.class, this.launchViewModelProvider);
            byteBuffer.put(BillingViewModel.class, this.billingViewModelProvider);
            byteBuffer.put(AccountViewModel.class, this.accountViewModelProvider);
            byteBuffer.put(ShareCardViewModel.class, this.shareCardViewModelProvider);
            byteBuffer.put(CreatePersonViewModel.class, this.createPersonViewModelProvider);
            byteBuffer.put(CreatePersonRequestViewModel.class, this.createPersonRequestViewModelProvider);
            byteBuffer.put(ConfirmPersonViewModel.class, this.confirmPersonViewModelProvider);
            byteBuffer.put(CastFacesPickerViewModel.class, this.castFacesPickerViewModelProvider);
            byteBuffer.put(CastCardFacesViewModel.class, this.castCardFacesViewModelProvider);
            byteBuffer.put(MyFacesViewModel.class, this.myFacesViewModelProvider);
            byteBuffer.put(PersonFacePickerViewModel.class, this.personFacePickerViewModelProvider);
            byteBuffer.put(FacesWithoutPersonPickerViewModel.class, this.facesWithoutPersonPickerViewModelProvider);
            byteBuffer.put(PersonViewModel.class, this.personViewModelProvider);
            byteBuffer.put(EcardsViewModel.class, this.ecardsViewModelProvider);
            byteBuffer.put(DeleteHeadViewModel.class, this.deleteHeadViewModelProvider);
            byteBuffer.put(RevampedHomeScreenViewModel.class, this.revampedHomeScreenViewModelProvider);
            // Delete-person and default-head entries hold lambdas, not factory classes; the map
            // takes them as providers all the same.
            byteBuffer.put(DeletePersonViewModel.class, this.deletePersonViewModelProvider);
            byteBuffer.put(PositionHeadViewModel.class, this.positionHeadViewModelProvider);
            byteBuffer.put(CreateHeadViewModel.class, this.createHeadViewModelProvider);
            byteBuffer.put(TakePhotoViewModel.class, this.takePhotoViewModelProvider);
            byteBuffer.put(MaskViewModel.class, this.maskViewModelProvider);
            byteBuffer.put(CropHeadViewModel.class, this.cropHeadViewModelProvider);
            byteBuffer.put(MultipleFacesViewModel.class, this.multipleFacesViewModelProvider);
            byteBuffer.put(PersonControlsViewModel.class, this.personControlsViewModelProvider);
            byteBuffer.put(NameControlsViewModel.class, this.nameControlsViewModelProvider);
            byteBuffer.put(RelationControlsViewModel.class, this.relationControlsViewModelProvider);
            byteBuffer.put(BirthdayControlsViewModel.class, this.birthdayControlsViewModelProvider);
            byteBuffer.put(AnniversaryControlsViewModel.class, this.anniversaryControlsViewModelProvider);
            byteBuffer.put(PersonHeadViewModel.class, this.personHeadViewModelProvider);
            byteBuffer.put(ConfirmPersonControlsViewModel.class, this.confirmPersonControlsViewModelProvider);
            byteBuffer.put(PersonRelationBottomSheetViewModel.class, this.personRelationBottomSheetViewModelProvider);
            byteBuffer.put(PersonPickerViewModel.class, this.personPickerViewModelProvider);
            byteBuffer.put(PersonInfoViewModel.class, this.personInfoViewModelProvider);
            byteBuffer.put(ProfileDeleteHeadViewModel.class, this.profileDeleteHeadViewModelProvider);
            byteBuffer.put(ProfileFacesViewModel.class, this.profileFacesViewModelProvider);
            byteBuffer.put(ProfileAddHeadsViewModel.class, this.profileAddHeadsViewModelProvider);
            byteBuffer.put(ProfileUpdateInfoViewModel.class, this.profileUpdateInfoViewModelProvider);
            byteBuffer.put(NavigationViewModel.class, this.navigationViewModelProvider);
            byteBuffer.put(DefaultHeadViewModel.class, this.defaultHeadViewModelProvider);
            byteBuffer.put(CastPersonFacesViewModel.class, this.castPersonFacesViewModelProvider);
            byteBuffer.put(ContentViewModel.class, this.contentViewModelProvider);
            byteBuffer.put(ShakeNBakeActivityViewModel.class, this.shakeNBakeActivityViewModelProvider);
            byteBuffer.put(SearchViewModel.class, this.searchViewModelProvider);
            byteBuffer.put(SearchResultsViewModel.class, this.searchResultsViewModelProvider);
            byteBuffer.put(SearchCategoriesViewModel.class, this.searchCategoriesViewModelProvider);
            // The built map is immutable and goes to the factory as is.
            ImmutableMap viewModelsMap = byteBuffer.buildOrThrow();
            // The factory receives the immutable map and the integer 0.
            return new DaggerViewModelFactory(viewModelsMap, 0);
        }

        /**
         * This is not scoped. Every call wraps the shared app context in a new object.
         */
        public final FeatureNavigatorImpl featureNavigatorImpl() {
            // The scoped app context is read on every call, so all navigators share one context
            // object.
            return new FeatureNavigatorImpl((Context) this.providesAppContextProvider.get(), 0);
        }

        /**
         * Every value injected here except the view model factory is a scoped instance shared with
         * every other injected screen. The view model factory is new for each activity.
         */
        public final void inject(BaseActivity baseActivity) {
            // The event bus, analytics, preferences, account manager, head manager and remote
            // config are scoped, so their first get() here may build them and everything they
            // depend on.
            baseActivity.eventBus = (EventBus) this.providesEventBusProvider.get();
            baseActivity.analyticsHelper = (AnalyticsHelper) this.analyticsHelperProvider.get();
            FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) this.provideFirebaseCrashlyticsProvider.get();
            baseActivity.preferences = (ApplicationPreferences) this.provideApplicationPreferencesProvider.get();
            // The first activity injected triggers the whole account manager chain, with its
            // nineteen inputs, unless something else has already asked for it.
            baseActivity.accountManager = (AccountManager) this.accountManagerProvider.get();
            baseActivity.headManager = (HeadManager) this.headManagerProvider.get();
            // The remote config manager and its seventeen scoped inputs are built on the first
            // read here.
            baseActivity.jalsaNorRemoteConfigManager = (JalsaNorRemoteConfigManager) this.provideJalsaNorRemoteConfigProvider.get();
            baseActivity.viewModelProviderFactory = daggerViewModelFactory();
            // Set last; it reads the shared performance analytics instance.
            baseActivity.performanceAnalytics = (PerformanceAnalytics) this.performanceAnalyticsProvider.get();
        }

        /**
         * The helper is built directly from scoped dependencies rather than through
         * moEngageHelperProvider, and each call returns a new helper.
         */
        public final MoEngageHelper moEngageHelper() {
            // Each get() returns a scoped instance, so only the helper object is new on each call.
            return new MoEngageHelper((UserRepository) this.userRepositoryProvider.get(), (PersonsRepository) this.personsRepositoryProvider.get(), (Context) this.providesAppContextProvider.get());
        }

        /**
         * ImmutableSet.of takes six fixed elements plus a varargs array, here holding two, for eight
         * mappers in all. Guava keeps argument order when iterating, keeps only the first of any
         * elements that compare equal, and throws NullPointerException on a null element. Every call
         * builds new mapper objects, but all of them share the one scoped RelationsStore.
         */
        public final ImmutableSet setOfPersonViewMapper() {
            // Unlike setOfPersonViewMapperProvider, which is fed eight different mapper factories,
            // this set holds one MePersonViewMapper and seven DadPersonViewMapper objects that
            // differ only in their integer argument.
            return ImmutableSet.of(new MePersonViewMapper((RelationsStore) this.relationsStoreProvider.get()), new DadPersonViewMapper((RelationsStore) this.relationsStoreProvider.get(), 5), new DadPersonViewMapper((RelationsStore) this.relationsStoreProvider.get(), 3), new DadPersonViewMapper((RelationsStore) this.relationsStoreProvider.get(), 0), new DadPersonViewMapper((RelationsStore) this.relationsStoreProvider.get(), 1), new DadPersonViewMapper((RelationsStore) this.relationsStoreProvider.get(), 2), new PersonViewMapper[]{new DadPersonViewMapper((RelationsStore) this.relationsStoreProvider.get(), 4), new DadPersonViewMapper((RelationsStore) this.relationsStoreProvider.get(), 6)});
        }

        /**
         * The sheet gets a new view model factory, plus the scoped dont-ask-again repository and
         * analytics shared across the component.
         */
        public final void inject(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment) {
            // A new factory per sheet, built from the same map of providers as the activity
            // injections.
            baseBottomSheetDialogFragment.viewModelProviderFactory = daggerViewModelFactory();
            // Scoped, so every bottom sheet shares the same dont-ask-again repository.
            baseBottomSheetDialogFragment.dontAskAgain = (DontAskAgainRepository) this.dontAskAgainRepositoryProvider.get();
            baseBottomSheetDialogFragment.analyticsHelper = (AnalyticsHelper) this.analyticsHelperProvider.get();
        }

        /**
         * This overload fills fewer fields than the other BaseActivity overload: event bus,
         * preferences, remote config and a new view model factory, all but the last shared.
         */
        public final void inject(com.jalsanor.app.ui.base.activity.BaseActivity baseActivity) {
            // Same scoped event bus, preferences and remote config that the other BaseActivity
            // overload sets.
            baseActivity.eventBus = (EventBus) this.providesEventBusProvider.get();
            baseActivity.preferences = (ApplicationPreferences) this.provideApplicationPreferencesProvider.get();
            baseActivity.jalsaNorRemoteConfigManager = (JalsaNorRemoteConfigManager) this.provideJalsaNorRemoteConfigProvider.get();
            baseActivity.viewModelProviderFactory = daggerViewModelFactory();
        }

        /**
         * The debug screen: the base fields of its activity family, then the account manager.
         */
        public final void inject(ShakeNBakeActivity shakeNBakeActivity) {
            // The cast picks the base overload at compile time; without it, this call would
            // resolve to this same method and recurse without end.
            inject((com.jalsanor.app.ui.base.activity.BaseActivity) shakeNBakeActivity);
            // Set after the base fields, so the account manager is added on top of them.
            shakeNBakeActivity.accountManager = (AccountManager) this.accountManagerProvider.get();
        }

        /**
         * Search screen: the base fields of its activity family, then analytics.
         */
        public final void inject(SearchActivity searchActivity) {
            // As with ShakeNBakeActivity, the cast selects the base overload instead of calling
            // this method again.
            inject((com.jalsanor.app.ui.base.activity.BaseActivity) searchActivity);
            searchActivity.analyticsHelper = (AnalyticsHelper) this.analyticsHelperProvider.get();
        }

        /**
         * The cast screen: the base fields, a new cast coordinator and helper, and the shared
         * bitmap cache and repositories.
         */
        public final void inject(CastCardActivity castCardActivity) {
            // The cast selects the other BaseActivity overload, so the cast screen gets the full
            // set of base fields, including head manager, account manager and performance
            // analytics.
            inject((BaseActivity) castCardActivity);
            // castCoordinator() builds a new coordinator and navigator for this activity.
            castCardActivity.coordinator = castCoordinator();
            castCardActivity.mMakeBitmapCache = (MakeBitmapCache) this.provideBitmapCacheProvider.get();
            castCardActivity.mHeadsRepository = (HeadsRepository) this.headsRepositoryProvider.get();
            castCardActivity.mPersonsRepository = (PersonsRepository) this.personsRepositoryProvider.get();
            // moEngageHelper() builds a new helper here rather than reading
            // moEngageHelperProvider.
            castCardActivity.moEngageHelper = moEngageHelper();
            castCardActivity.userRepository = (UserRepository) this.userRepositoryProvider.get();
            // The same scoped search API repository that the ecards view model reads.
            castCardActivity.searchApiRepository = (SearchApiRepository) this.searchApiRepositoryProvider.get();
        }

        /**
         * Fills only analytics and the persons repository; this fragment gets no view model
         * factory from this method.
         */
        public final void inject(PersonControlsFragment personControlsFragment) {
            personControlsFragment.analyticsHelper = (AnalyticsHelper) this.analyticsHelperProvider.get();
            personControlsFragment.personsRepository = (PersonsRepository) this.personsRepositoryProvider.get();
        }

        /**
         * The faces picker gets its own item mapper, built like the cast-faces-picker view model's.
         */
        public final void inject(FacesPickerFragment facesPickerFragment) {
            facesPickerFragment.preferences = (ApplicationPreferences) this.provideApplicationPreferencesProvider.get();
            facesPickerFragment.headsRepository = (HeadsRepository) this.headsRepositoryProvider.get();
            facesPickerFragment.personsRepository = (PersonsRepository) this.personsRepositoryProvider.get();
            // The head manager is set through a setter, while the other fields here are assigned
            // directly.
            facesPickerFragment.setMHeadManager((HeadManager) this.headManagerProvider.get());
            // The factory is created and asked once, and only the mapper it returns is kept. With
            // the trailing 2 and the same five inputs it matches the mapper inside the
            // cast-faces-picker view model factory, yet each call makes a separate mapper.
            facesPickerFragment.castFacesPickerHeadToViewModelMapper = (MyFacesHeadToViewItemMapper) new MyFacesHeadToViewItemMapper_Factory(this.relationsStoreProvider, this.headsRepositoryProvider, this.providesAppContextProvider, this.suggestionsViewMapperProvider, this.setOfPersonViewMapperProvider, 2).get();
        }

        /**
         * Fills three scoped instances and no view model factory.
         */
        public final void inject(RevampedBaseContentFragment revampedBaseContentFragment) {
            revampedBaseContentFragment.contentItemStore = (ContentItemStore) this.provideContentItemStoreProvider.get();
            revampedBaseContentFragment.rlDirectorManager = (RLDirectorManager) this.rLDirectorManagerProvider.get();
            // Shared heads repository, the same one the activities and view models read.
            revampedBaseContentFragment.headsRepository = (HeadsRepository) this.headsRepositoryProvider.get();
        }
    }
}
