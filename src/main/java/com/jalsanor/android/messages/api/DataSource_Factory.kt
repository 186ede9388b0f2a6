/*
 * Builds one of many app objects from a single Dagger Factory, choosing what to build by an
 * integer id fixed at construction. Each call to get reads a fresh value from both providers,
 * casts each one to the type the chosen branch needs and constructs a new object, so this class
 * keeps nothing between calls. The provider field names fit only branch 0; in other branches the
 * same slots carry preferences, Gson, DAOs, repositories or an Application. A provider holding the
 * wrong type for the id is only detected at get time, as a ClassCastException.
 */
package com.jalsanor.android.messages.api

import android.app.Application

import com.algolia.client.api.SearchClient
import com.github.jasminb.jsonapi.ResourceConverter
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory
import com.google.gson.Gson
import com.jalsanor.android.messages.config.remote.PostGifShareRokt
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.db.daos.HeadTemplateDao_Impl
import com.jalsanor.android.messages.data.db.daos.IdentityDao_Impl
import com.jalsanor.android.messages.data.db.daos.RemindMeLaterDao_Impl
import com.jalsanor.android.messages.data.db.daos.SubscriptionDao_Impl
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.IdentityRepository
import com.jalsanor.android.messages.data.repositories.JawRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.data.repositories.RemindMeLaterRepository
import com.jalsanor.android.messages.data.repositories.SubscriptionRepository
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.features.content.viewModel.ContentViewModel
import com.jalsanor.android.messages.features.head.creation.viewmodels.CropHeadViewModel
import com.jalsanor.android.messages.features.home.useCases.UpcomingDatesUsesCases
import com.jalsanor.android.messages.features.membership.join.JalsaNorBillingClient
import com.jalsanor.android.messages.features.person.info.confirmation.PersonRelationBottomSheetViewModel
import com.jalsanor.android.messages.features.person.upsell.confirm.ConfirmPersonViewModel
import com.jalsanor.android.messages.features.useractivity.UserActivityInteractor
import com.jalsanor.android.messages.features.useractivity.UserActivityViewModelFactory
import com.jalsanor.android.messages.managers.PersonManager
import com.jalsanor.android.messages.managers.usecases.DeleteDraftsUseCase
import com.jalsanor.android.messages.managers.usecases.LinkHeadsToPeopleUseCase
import com.jalsanor.android.messages.managers.usecases.SaveHeadUseCase
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails
import com.jalsanor.app.data.repositories.SearchRepository
import com.jalsanor.app.features.search.categories.SearchCategoriesItemBuilder
import com.jalsanor.app.features.search.categories.SearchCategoriesViewModel
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder
import com.jalsanor.app.features.search.results.SearchResultsViewModel

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Both providers are untyped, so their required types depend entirely on classId; a null from
 * either one fails every non-null cast below.
 */
class DataSource_Factory(
  val serviceProvider: Provider<*>,
  val environmentDetailsProvider: Provider<*>,
  val classId: Int
) : Factory<Any> {

  /**
   * Secondary constructor that passes the two providers and the id unchanged to the primary
   * constructor.
   */
  constructor(
    owner: Any?,
    serviceProvider: Provider<*>,
    environmentDetailsProvider: Provider<*>,
    classId: Int
  ) : this(serviceProvider, environmentDetailsProvider, classId)

  // classId selects which of the merged factories this instance acts as
  override fun `get`(): Any = when (classId) {
    // DataSource gets two separate SearchResultsItemBuilder instances, created here rather than
    // taken from a provider.
    0 -> DataSource(
      serviceProvider.`get`() as ApiService,
      environmentDetailsProvider.`get`() as JalsanorEnvironmentDetails,
      SearchResultsItemBuilder(),
      SearchResultsItemBuilder()
    )
    // Here the first provider must supply ApplicationPreferences and the second Gson, despite the
    // field names.
    1 -> PostGifShareRokt(
      serviceProvider.`get`() as ApplicationPreferences,
      environmentDetailsProvider.`get`() as Gson
    )
    // Builds a whole Retrofit instance on every call, so each get returns a new AlgoliaProxyApi
    // that shares only the provided OkHttpClient.
    2 -> {
      val client = serviceProvider.`get`() as OkHttpClient
      val details = environmentDetailsProvider.`get`() as JalsanorEnvironmentDetails
      // Unknown keys in responses are skipped instead of failing decoding, so extra fields from
      // the proxy do not break parsing.
      val json = Json { ignoreUnknownKeys = true }
      // Retrofit rejects a base URL whose path does not end in a slash, so build throws
      // IllegalArgumentException for such an algoliaProxyUrl.
      val api = Retrofit.Builder()
        .baseUrl(details.algoliaProxyUrl)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory())
        .client(client)
        .build()
        .create(AlgoliaProxyApi::class.java)
      // Dagger's check throws NullPointerException on a null value; otherwise it returns the same
      // API object as this branch's result.
      Preconditions.checkNotNullFromProvides(api)
    }
    // Returns a JSON:API converter factory that falls back to a Gson-based converter.
    3 -> {
      // The nullable cast lets a null from the provider get past this line; the failure then comes
      // from GsonConverterFactory.create.
      val gson = serviceProvider.`get`() as Gson?
      val converter = environmentDetailsProvider.`get`() as ResourceConverter
      JSONAPIConverterFactory(converter).apply {
        // fails with NullPointerException("gson == null") when no Gson is provided
        setAlternativeFactory(GsonConverterFactory.create(gson))
      }
    }
    // From here on each branch expects its two dependencies in its constructor's order, which
    // differs between branches: for example, ApiService comes from the first provider for
    // IdentityRepository but from the second for SubscriptionRepository.
    4 -> HeadTemplatesRepository(
      serviceProvider.`get`() as HeadTemplateDao_Impl,
      environmentDetailsProvider.`get`() as Gson
    )
    5 -> IdentityRepository(
      serviceProvider.`get`() as ApiService,
      environmentDetailsProvider.`get`() as IdentityDao_Impl
    )
    6 -> RemindMeLaterRepository(
      serviceProvider.`get`() as ApplicationPreferences,
      environmentDetailsProvider.`get`() as RemindMeLaterDao_Impl
    )
    7 -> SubscriptionRepository(
      serviceProvider.`get`() as SubscriptionDao_Impl,
      environmentDetailsProvider.`get`() as ApiService
    )
    8 -> RLDirectorManager(
      serviceProvider.`get`() as ApplicationPreferences,
      environmentDetailsProvider.`get`() as HeadsRepository
    )
    9 -> ContentViewModel(
      serviceProvider.`get`() as ApiService,
      environmentDetailsProvider.`get`() as JalsanorEnvironmentDetails,
      SearchResultsItemBuilder()
    )
    10 -> CropHeadViewModel(
      serviceProvider.`get`() as Application,
      environmentDetailsProvider.`get`() as HeadTemplatesRepository
    )
    // Branches 11, 15 and 16 read the same provider types, persons first and heads second. Giving
    // one of them the wrong id still passes every cast but silently builds a different object.
    11 -> UpcomingDatesUsesCases(
      serviceProvider.`get`() as PersonsRepository,
      environmentDetailsProvider.`get`() as HeadsRepository
    )
    // Like branches 10 and 14, this one expects the Application from the first provider.
    12 -> JalsaNorBillingClient(
      serviceProvider.`get`() as Application,
      environmentDetailsProvider.`get`() as ApplicationPreferences
    )
    13 -> PersonRelationBottomSheetViewModel(
      serviceProvider.`get`() as PersonManager,
      environmentDetailsProvider.`get`() as PersonsRepository
    )
    14 -> ConfirmPersonViewModel(
      serviceProvider.`get`() as Application,
      environmentDetailsProvider.`get`() as PersonsRepository
    )
    15 -> DeleteDraftsUseCase(
      serviceProvider.`get`() as PersonsRepository,
      environmentDetailsProvider.`get`() as HeadsRepository
    )
    16 -> LinkHeadsToPeopleUseCase(
      serviceProvider.`get`() as PersonsRepository,
      environmentDetailsProvider.`get`() as HeadsRepository
    )
    // This branch expects HeadsRepository from the first provider, while the branches before it
    // that use one read it from the second.
    17 -> SaveHeadUseCase(
      serviceProvider.`get`() as HeadsRepository,
      environmentDetailsProvider.`get`() as JawRepository
    )
    18 -> SearchRepository(
      serviceProvider.`get`() as SearchClient,
      environmentDetailsProvider.`get`() as JalsanorEnvironmentDetails
    )
    // Any classId not listed, including negative values and values above 19, falls through to the
    // else branch and builds a SearchResultsViewModel with a new SearchResultsItemBuilder.
    19 -> SearchCategoriesViewModel(
      serviceProvider.`get`() as UserActivityInteractor,
      environmentDetailsProvider.`get`() as UserActivityViewModelFactory,
      SearchCategoriesItemBuilder()
    )
    else -> SearchResultsViewModel(
      serviceProvider.`get`() as SearchRepository,
      environmentDetailsProvider.`get`() as HeadsRepository,
      SearchResultsItemBuilder()
    )
  }
}
