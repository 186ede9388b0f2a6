/*
 * Builds one of twenty-two object kinds from three Dagger providers, choosing the kind by an
 * integer id fixed at construction. get() reads the id, calls each provider in slot order, casts
 * the results to the types that kind's constructor needs and returns a fresh instance. Most ids
 * map to plain constructor calls. Ids 3 and 4 instead assemble Retrofit service interfaces against
 * the environment's contentful proxy URL, and id 9 builds a mapper with no arguments. Any id
 * outside 0 to 20 falls through to the default kind.
 */
package com.jalsanor.app.data.rokt;

import android.app.Application;
import android.content.Context;

import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory;
import com.google.gson.Gson;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.ContentApi;
import com.jalsanor.android.messages.api.ContentfulProxyApi;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.api.RxErrorHandlingCallAdapterFactory;
import com.jalsanor.android.messages.config.remote.PostGifShareRokt;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.db.daos.UserDao_Impl;
import com.jalsanor.android.messages.data.repositories.BillingRepository;
import com.jalsanor.android.messages.data.repositories.EventsRepository;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.data.repositories.SubscriptionRepository;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.features.content.ecards.EcardsViewModelFactory;
import com.jalsanor.android.messages.features.cvp.MakeHelper;
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardViewModel;
import com.jalsanor.android.messages.features.head.casting.mappers.FacesWithoutPersonPickerHeadToViewItemMapper;
import com.jalsanor.android.messages.features.head.creation.viewmodels.MaskViewModel;
import com.jalsanor.android.messages.features.membership.join.BillingViewModel;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.features.person.info.NavigationViewModel;
import com.jalsanor.android.messages.features.person.info.PersonInfoViewModel;
import com.jalsanor.android.messages.features.person.info.anniversary.AnniversaryControlsViewModel;
import com.jalsanor.android.messages.features.person.info.birthday.BirthdayControlsViewModel;
import com.jalsanor.android.messages.features.person.info.name.NameControlsViewModel;
import com.jalsanor.android.messages.features.person.info.relation.RelationControlsViewModel;
import com.jalsanor.android.messages.features.useractivity.UserActivityInteractor;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.MakeManager;
import com.jalsanor.android.messages.managers.NotificationsManager;
import com.jalsanor.android.messages.managers.PersonManager;
import com.jalsanor.android.messages.managers.SubscriptionManager;
import com.jalsanor.android.messages.managers.UserSyncManager;
import com.jalsanor.android.messages.managers.usecases.DeleteDraftsUseCase;
import com.jalsanor.android.messages.managers.usecases.DeletePersonUseCase;
import com.jalsanor.android.messages.managers.usecases.FetchPeopleUseCase;
import com.jalsanor.android.messages.store.UserActivityStore;
import com.jalsanor.android.messages.utilities.MakeBitmapCache;
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;


import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// Shared factory: $r8$classId selects which type get() builds from the three providers.
public final class RoktPlacementDecider_Factory implements Factory {
    /**
     * Selects the branch in get(); because it is final, it fixes which kind this factory instance
     * produces for its whole life.
     */
    public final int $r8$classId;
    /**
     * The three provider fields are positional slots. Their names fit id 0, but other ids cast the
     * same slots to unrelated types, such as Context, ApplicationPreferences and EventsRepository
     * for id 1.
     */
    public final Provider postGifShareRoktProvider;
    public final Provider subscriptionManagerProvider;
    public final Provider preferencesProvider;

    /**
     * Stores the id and the three providers without calling them; nothing is built until get()
     * runs.
     */
    public RoktPlacementDecider_Factory(Provider postGifShareRokt, Provider subscriptionManager, Provider preferencesProvider, int id) {
        this.$r8$classId = id;
        this.postGifShareRoktProvider = postGifShareRokt;
        this.subscriptionManagerProvider = subscriptionManager;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Every branch calls each provider's get() once per invocation and constructs a new
        // object, so this class keeps no instance between calls. A provider that returns an object
        // of the wrong type for the chosen id fails here with ClassCastException, not at
        // construction.
        switch (this.$r8$classId) {
            case 0:
                // Id 0: the decider receives the remote config, the subscription manager and the
                // preferences, in the same order the slots are named.
                return new RoktPlacementDecider((PostGifShareRokt) postGifShareRoktProvider.get(), (SubscriptionManager) subscriptionManagerProvider.get(), (ApplicationPreferences) preferencesProvider.get());

            case 1:
                // Id 1: slot 0 supplies a Context, slot 1 the preferences and slot 2 the events
                // repository.
                return new NotificationsManager((Context) postGifShareRoktProvider.get(), (ApplicationPreferences) subscriptionManagerProvider.get(), (EventsRepository) preferencesProvider.get());

            case 2:
                return new UserActivityInteractor((DataSource) postGifShareRoktProvider.get(), (UserActivityStore) subscriptionManagerProvider.get(), (AnalyticsHelper) preferencesProvider.get());

            case 3: {
                OkHttpClient client = (OkHttpClient) postGifShareRoktProvider.get();
                JSONAPIConverterFactory converterFactory = (JSONAPIConverterFactory) subscriptionManagerProvider.get();
                JalsanorEnvironmentDetails jalsanorEnvironmentDetails = (JalsanorEnvironmentDetails) preferencesProvider.get();
                // Builds a Retrofit client on the proxy URL from the environment details, using
                // the JSON:API converter from slot 1 and the OkHttpClient from slot 0. The Rx call
                // adapter is created fresh on each call.
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(jalsanorEnvironmentDetails.contentfulProxyUrl);
                builder.addConverterFactory(converterFactory);
                builder.addCallAdapterFactory(new RxErrorHandlingCallAdapterFactory());
                builder.client(client);
                // create() returns a proxy implementing ContentApi. checkNotNullFromProvides
                // throws if the result is null, so this branch never returns null.
                ContentApi contentApi = (ContentApi) builder.build().create(ContentApi.class);
                Preconditions.checkNotNullFromProvides(contentApi);
                return contentApi;
            }

            // Id 4 follows id 3 but uses a Gson-backed converter instead of the JSON:API one,
            // producing ContentfulProxyApi on the same base URL.
            case 4: {
                OkHttpClient client = (OkHttpClient) postGifShareRoktProvider.get();
                Gson gson = (Gson) subscriptionManagerProvider.get();
                JalsanorEnvironmentDetails jalsanorEnvironmentDetails = (JalsanorEnvironmentDetails) preferencesProvider.get();
                Retrofit.Builder builder = new Retrofit.Builder();
                // The base URL is set before the null check; if gson is missing, the builder is
                // dropped when the exception is thrown.
                builder.baseUrl(jalsanorEnvironmentDetails.contentfulProxyUrl);
                ContentfulProxyApi contentfulProxyApi;
                // A null Gson from slot 1 is rejected with a NullPointerException naming gson
                // before GsonConverterFactory.create receives it.
                if (gson != null) {
                    builder.addConverterFactory(GsonConverterFactory.create(gson));
                    builder.addCallAdapterFactory(new RxErrorHandlingCallAdapterFactory());
                    builder.client(client);
                    contentfulProxyApi = (ContentfulProxyApi) builder.build().create(ContentfulProxyApi.class);
                    Preconditions.checkNotNullFromProvides(contentfulProxyApi);
                } else {
                    throw new NullPointerException("gson == null");
                }
                return contentfulProxyApi;
            }

            case 5:
                // Ids 5 through 8 are direct constructor calls. Each passes slots 0, 1 and 2, in
                // that order, to the constructor's first, second and third parameters.
                return new UserRepository((ApiService) postGifShareRoktProvider.get(), (UserDao_Impl) subscriptionManagerProvider.get(), (Context) preferencesProvider.get());

            case 6:
                return new EcardsViewModelFactory((Context) postGifShareRoktProvider.get(), (RelationsStore) subscriptionManagerProvider.get(), (PersonsRepository) preferencesProvider.get());

            case 7:
                return new MakeHelper((MakeManager) postGifShareRoktProvider.get(), (MakeBitmapCache) subscriptionManagerProvider.get(), (HeadsRepository) preferencesProvider.get());

            case 8:
                return new ShareCardViewModel((UserSyncManager) postGifShareRoktProvider.get(), (UserRepository) subscriptionManagerProvider.get(), (SubscriptionManager) preferencesProvider.get());

            // Id 9 builds the mapper with no constructor arguments; all three providers are still
            // called, and slot 2 is cast to Context.
            case 9: {
                postGifShareRoktProvider.get();
                subscriptionManagerProvider.get();
                Context context = (Context) preferencesProvider.get();
                FacesWithoutPersonPickerHeadToViewItemMapper mapper = new FacesWithoutPersonPickerHeadToViewItemMapper();
                context.getColor(R.color.secondary_navy);
                return mapper;
            }

            case 10:
                // Ids 10 to 13 pass the slots straight through in order, with an Application or a
                // repository first depending on the kind.
                return new MaskViewModel((Application) postGifShareRoktProvider.get(), (HeadManager) subscriptionManagerProvider.get(), (HeadTemplatesRepository) preferencesProvider.get());

            case 11:
                return new BillingViewModel((Application) postGifShareRoktProvider.get(), (BillingRepository) subscriptionManagerProvider.get(), (ApplicationPreferences) preferencesProvider.get());

            case 12:
                return new NavigationViewModel((HeadTemplatesRepository) postGifShareRoktProvider.get(), (HeadManager) subscriptionManagerProvider.get(), (PersonsRepository) preferencesProvider.get());

            case 13:
                return new PersonInfoViewModel((HeadTemplatesRepository) postGifShareRoktProvider.get(), (DeleteDraftsUseCase) subscriptionManagerProvider.get(), (HeadManager) preferencesProvider.get());

            // Ids 14 and 15 read the slots in order but pass them reversed: the analytics helper
            // from slot 2 goes first, then the repository from slot 1, then the manager from slot
            // 0.
            case 14: {
                PersonManager personManager = (PersonManager) postGifShareRoktProvider.get();
                PersonsRepository personsRepository = (PersonsRepository) subscriptionManagerProvider.get();
                AnalyticsHelper analyticsHelper = (AnalyticsHelper) preferencesProvider.get();
                return new AnniversaryControlsViewModel(analyticsHelper, personsRepository, personManager);
            }

            case 15: {
                PersonManager personManager = (PersonManager) postGifShareRoktProvider.get();
                PersonsRepository personsRepository = (PersonsRepository) subscriptionManagerProvider.get();
                AnalyticsHelper analyticsHelper = (AnalyticsHelper) preferencesProvider.get();
                return new BirthdayControlsViewModel(analyticsHelper, personsRepository, personManager);
            }

            case 16:
                // Id 16 passes the slots in order, with an Application rather than a manager in
                // slot 0.
                return new NameControlsViewModel((Application) postGifShareRoktProvider.get(), (PersonsRepository) subscriptionManagerProvider.get(), (AnalyticsHelper) preferencesProvider.get());

            // Id 17 swaps the first two slots relative to ids 14 and 15: slot 0 is the repository
            // and slot 1 the manager. The constructor still receives analytics, then repository,
            // then manager.
            case 17: {
                PersonsRepository personsRepository = (PersonsRepository) postGifShareRoktProvider.get();
                PersonManager personManager = (PersonManager) subscriptionManagerProvider.get();
                AnalyticsHelper analyticsHelper = (AnalyticsHelper) preferencesProvider.get();
                return new RelationControlsViewModel(analyticsHelper, personsRepository, personManager);
            }

            case 18:
                // Ids 18 to 20 pass the slots straight through. Ids 19 and 20 take the same
                // dependency types in the same order but build different use cases.
                return new SubscriptionManager((ApiService) postGifShareRoktProvider.get(), (SubscriptionRepository) subscriptionManagerProvider.get(), (UserRepository) preferencesProvider.get());

            case 19:
                return new DeletePersonUseCase((PersonsRepository) postGifShareRoktProvider.get(), (HeadsRepository) subscriptionManagerProvider.get(), (AnalyticsHelper) preferencesProvider.get());

            case 20:
                return new FetchPeopleUseCase((PersonsRepository) postGifShareRoktProvider.get(), (HeadsRepository) subscriptionManagerProvider.get(), (AnalyticsHelper) preferencesProvider.get());

            // Reached for id 21 and for any other value outside 0 to 20, including negative ones.
            // For example, id 42 or -1 builds a MoEngageHelper and fails only if a slot's value
            // does not match the casts.
            default:
                return new MoEngageHelper((UserRepository) postGifShareRoktProvider.get(), (PersonsRepository) subscriptionManagerProvider.get(), (Context) preferencesProvider.get());
        }
    }

    /**
     * Sets the same four fields as the other constructor, so a factory made through either one
     * behaves the same for a given id.
     */
    public RoktPlacementDecider_Factory(Object unused, Provider postGifShareRokt, Provider subscriptionManager, Provider preferencesProvider, int id) {
        this.$r8$classId = id;
        this.postGifShareRoktProvider = postGifShareRokt;
        this.subscriptionManagerProvider = subscriptionManager;
        this.preferencesProvider = preferencesProvider;
    }
}
