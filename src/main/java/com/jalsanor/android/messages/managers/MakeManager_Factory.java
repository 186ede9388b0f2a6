/*
 * Builds one of six objects on demand, and the integer classId fixed at construction decides
 * which. Each branch of get() pulls one value from each of the four stored providers and casts it
 * to the type that branch needs. The field names therefore fit only case 0, and in the other cases
 * the same field carries a different type. Case 1 assembles a Retrofit client for PhoenixApi from
 * an HTTP client, a converter and environment details, while the other cases pass the four values
 * straight to a constructor. Nothing is cached, so every get() asks the providers again and
 * returns a new object.
 */
package com.jalsanor.android.messages.managers;

import android.app.Application;

import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.PhoenixApi;
import com.jalsanor.android.messages.api.RxErrorHandlingCallAdapterFactory;
import com.jalsanor.android.messages.config.NetworkingModule;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.db.daos.PersonDao_Impl;
import com.jalsanor.android.messages.data.repositories.DontAskAgainRepository;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.LastRelationHeadRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.data.repositories.RemindMeLaterRepository;
import com.jalsanor.android.messages.features.head.casting.viewmodels.PersonViewModel;
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadViewModel;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileAddHeadsViewModel;
import com.jalsanor.android.messages.managers.usecases.FetchHeadsUseCase_Factory;
import com.jalsanor.android.messages.managers.usecases.SaveHeadUseCase;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.features.search.SearchViewModel_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Shared factory for several bindings; {@link #classId} selects which object {@link #get()} builds.
 */
public final class MakeManager_Factory implements Factory {
  /**
   * Picks the branch of get(). Values 0 to 4 select a named case, and any other value, negative
   * ones included, falls to the default branch, which builds ProfileAddHeadsViewModel.
   */
  public final int classId;

  /**
   * This is the first slot and is read by every branch. Its declared meaning holds only for case
   * 0: case 1 casts it to OkHttpClient, case 3 to PersonManager, case 4 to Application and the
   * default branch to HeadsRepository.
   */
  public final Provider apiServiceProvider;

  /**
   * Second slot: HeadsRepository in case 0, JSONAPIConverterFactory in case 1, PersonDao_Impl in
   * case 2, HeadManager in cases 3 and 4, and PersonsRepository in the default branch.
   */
  public final Provider headsRepositoryProvider;

  /**
   * Third slot: SaveHeadUseCase in case 0, Application in case 1, HeadsRepository in case 2,
   * DontAskAgainRepository in case 3, HeadTemplatesRepository in case 4 and AnalyticsHelper in the
   * default branch.
   */
  public final Provider saveHeadUseCaseProvider;

  /**
   * Fourth slot: AnalyticsHelper in case 0, JalsanorEnvironmentDetails in case 1, RelationsStore
   * in case 2, RemindMeLaterRepository in case 3, ApplicationPreferences in case 4 and
   * LastRelationHeadRepository in the default branch.
   */
  public final Provider analyticsHelperProvider;

  /**
   * This constructor always sets classId to 1. The four providers must therefore supply
   * OkHttpClient, JSONAPIConverterFactory, Application and JalsanorEnvironmentDetails, in that
   * order.
   */
  public MakeManager_Factory(NetworkingModule companion, FetchHeadsUseCase_Factory apiServiceProvider,
      Provider headsRepositoryProvider,
      Provider saveHeadUseCaseProvider,
      SearchViewModel_Factory analyticsHelperProvider) {
    this.classId = 1;
    this.apiServiceProvider = apiServiceProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
    this.saveHeadUseCaseProvider = saveHeadUseCaseProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  /**
   * This is the general constructor for any classId. The caller must order the four providers to
   * match the casts of the chosen branch, because nothing is checked here and a mismatch only
   * surfaces later as a ClassCastException inside get().
   */
  public MakeManager_Factory(Provider apiServiceProvider,
      Provider headsRepositoryProvider,
      Provider saveHeadUseCaseProvider,
      Provider analyticsHelperProvider,
      int classId) {
    this.classId = classId;
    this.apiServiceProvider = apiServiceProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
    this.saveHeadUseCaseProvider = saveHeadUseCaseProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public Object get() {
    // Each branch reads all four providers in field order before it builds anything, so a provider
    // that throws fails the whole call.
    switch (classId) {
      case 0: {
        ApiService apiService = (ApiService) apiServiceProvider.get();
        HeadsRepository headsRepository = (HeadsRepository) headsRepositoryProvider.get();
        SaveHeadUseCase saveHeadUseCase = (SaveHeadUseCase) saveHeadUseCaseProvider.get();
        AnalyticsHelper analyticsHelper = (AnalyticsHelper) analyticsHelperProvider.get();
        return new MakeManager(apiService, headsRepository, saveHeadUseCase, analyticsHelper);
      }
      case 1: {
        OkHttpClient client = (OkHttpClient) apiServiceProvider.get();
        JSONAPIConverterFactory converterFactory = (JSONAPIConverterFactory) headsRepositoryProvider.get();
        Application application = (Application) saveHeadUseCaseProvider.get();
        JalsanorEnvironmentDetails environmentDetails = (JalsanorEnvironmentDetails) analyticsHelperProvider.get();
        // Retrofit's baseUrl throws for a null or unparseable string, so jalsanorUrl must hold a
        // full http or https URL by the time this branch runs.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(environmentDetails.jalsanorUrl);
        builder.addConverterFactory(converterFactory);
        // The error-handling call adapter is created here rather than injected, so each PhoenixApi
        // built by this case gets its own instance.
        builder.addCallAdapterFactory(new RxErrorHandlingCallAdapterFactory());
        builder.client(client);
        // create() returns a proxy that implements the endpoints declared on PhoenixApi, and the
        // cast only narrows the Object type returned through this factory.
        PhoenixApi phoenixApi = (PhoenixApi) builder.build().create(PhoenixApi.class);
        // Dagger's guard for provided values: it throws a NullPointerException if create() ever
        // yields null, instead of handing null to whoever injected PhoenixApi.
        Preconditions.checkNotNullFromProvides(phoenixApi);
        return phoenixApi;
      }
      case 2: {
        ApiService apiService = (ApiService) apiServiceProvider.get();
        PersonDao_Impl personDao = (PersonDao_Impl) headsRepositoryProvider.get();
        HeadsRepository headsRepository = (HeadsRepository) saveHeadUseCaseProvider.get();
        RelationsStore relationsStore = (RelationsStore) analyticsHelperProvider.get();
        return new PersonsRepository(apiService, personDao, headsRepository, relationsStore);
      }
      case 3: {
        PersonManager personManager = (PersonManager) apiServiceProvider.get();
        HeadManager headManager = (HeadManager) headsRepositoryProvider.get();
        DontAskAgainRepository dontAskAgainRepository = (DontAskAgainRepository) saveHeadUseCaseProvider.get();
        RemindMeLaterRepository remindMeLaterRepository = (RemindMeLaterRepository) analyticsHelperProvider.get();
        return new PersonViewModel(personManager, headManager, dontAskAgainRepository, remindMeLaterRepository);
      }
      case 4: {
        Application application = (Application) apiServiceProvider.get();
        HeadManager headManager = (HeadManager) headsRepositoryProvider.get();
        HeadTemplatesRepository headTemplatesRepository = (HeadTemplatesRepository) saveHeadUseCaseProvider.get();
        ApplicationPreferences preferences = (ApplicationPreferences) analyticsHelperProvider.get();
        return new PositionHeadViewModel(application, headManager, headTemplatesRepository, preferences);
      }
      // Reached for every classId outside 0 to 4. Here the first slot carries HeadsRepository, not
      // ApiService.
      default: {
        HeadsRepository headsRepository = (HeadsRepository) apiServiceProvider.get();
        PersonsRepository personsRepository = (PersonsRepository) headsRepositoryProvider.get();
        AnalyticsHelper analyticsHelper = (AnalyticsHelper) saveHeadUseCaseProvider.get();
        LastRelationHeadRepository lastRelationHeadRepository = (LastRelationHeadRepository) analyticsHelperProvider.get();
        return new ProfileAddHeadsViewModel(headsRepository, personsRepository, analyticsHelper, lastRelationHeadRepository);
      }
    }
  }
}
