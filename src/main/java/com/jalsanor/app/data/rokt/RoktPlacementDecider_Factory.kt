/*
 * Acts as one Provider that can build any of twenty-three types, picked by the integer classId
 * fixed at construction. Case 0 makes a RoktPlacementDecider, cases 1 to 21 make managers,
 * repositories, use cases, view models and two Retrofit APIs, and any other value makes a
 * MoEngageHelper. The three wrapped providers are positional inputs whose real types depend on the
 * branch, so each branch casts them before constructing its result. Several outputs are inputs to
 * other branches; for example, the SubscriptionManager from case 19 is the type that cases 0 and 8
 * expect.
 */
package com.jalsanor.app.data.rokt

import android.app.Application
import android.content.Context

import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory
import com.google.gson.Gson
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.api.ApiService
import com.jalsanor.android.messages.api.ContentApi
import com.jalsanor.android.messages.api.ContentfulProxyApi
import com.jalsanor.android.messages.api.DataSource
import com.jalsanor.android.messages.api.RxErrorHandlingCallAdapterFactory
import com.jalsanor.android.messages.config.remote.PostGifShareRokt
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.db.daos.UserDao_Impl
import com.jalsanor.android.messages.data.repositories.BillingRepository
import com.jalsanor.android.messages.data.repositories.EventsRepository
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.data.repositories.SubscriptionRepository
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.content.ecards.EcardsViewModelFactory
import com.jalsanor.android.messages.features.cvp.MakeHelper
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardViewModel
import com.jalsanor.android.messages.features.head.casting.mappers.FacesWithoutPersonPickerHeadToViewItemMapper
import com.jalsanor.android.messages.features.head.creation.viewmodels.MaskViewModel
import com.jalsanor.android.messages.features.membership.join.BillingViewModel
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.features.person.info.NavigationViewModel
import com.jalsanor.android.messages.features.person.info.PersonInfoViewModel
import com.jalsanor.android.messages.features.person.info.anniversary.AnniversaryControlsViewModel
import com.jalsanor.android.messages.features.person.info.birthday.BirthdayControlsViewModel
import com.jalsanor.android.messages.features.person.info.name.NameControlsViewModel
import com.jalsanor.android.messages.features.person.info.relation.RelationControlsViewModel
import com.jalsanor.android.messages.features.useractivity.UserActivityInteractor
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.managers.MakeManager
import com.jalsanor.android.messages.managers.NotificationsManager
import com.jalsanor.android.messages.managers.PersonManager
import com.jalsanor.android.messages.managers.SubscriptionManager
import com.jalsanor.android.messages.managers.UserSyncManager
import com.jalsanor.android.messages.managers.usecases.DeleteDraftsUseCase
import com.jalsanor.android.messages.managers.usecases.DeletePersonUseCase
import com.jalsanor.android.messages.managers.usecases.FetchPeopleUseCase
import com.jalsanor.android.messages.managers.usecases.SaveHeadUseCase
import com.jalsanor.android.messages.store.UserActivityStore
import com.jalsanor.android.messages.utilities.MakeBitmapCache
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails

import dagger.internal.Preconditions
import dagger.internal.Provider

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provider shared by several factories; [classId] selects which instance [get] builds
 * from the three wrapped providers.
 */
class RoktPlacementDecider_Factory(
  private val postGifShareRoktProvider: Provider<*>,
  private val subscriptionManagerProvider: Provider<*>,
  private val preferencesProvider: Provider<*>,
  private val classId: Int
) : Provider<Any> {

  /**
   * This secondary form accepts its first argument and drops it, then passes the other four
   * straight to the primary constructor, so both forms behave the same.
   */
  constructor(
    ignored: Any?,
    postGifShareRoktProvider: Provider<*>,
    subscriptionManagerProvider: Provider<*>,
    preferencesProvider: Provider<*>,
    classId: Int
  ) : this(postGifShareRoktProvider, subscriptionManagerProvider, preferencesProvider, classId)

  /**
   * Every branch reads the providers in the same order, first, second, third, and casts each value
   * as it is read. A provider returning the wrong type throws here, before any later provider is
   * read. Nothing is cached, so repeated calls build new objects each time.
   */
  override fun `get`(): Any = when (classId) {
    // classId 0 is the only case where all three values match the constructor parameter names.
    0 -> {
      val rokt = postGifShareRoktProvider.get() as PostGifShareRokt
      val manager = subscriptionManagerProvider.get() as SubscriptionManager
      val preferences = preferencesProvider.get() as ApplicationPreferences
      RoktPlacementDecider(rokt, manager, preferences)
    }
    // From here on the provider names no longer describe the values; in case 1 the first provider
    // must yield a Context and the second an ApplicationPreferences.
    1 -> {
      val context = postGifShareRoktProvider.get() as Context
      val preferences = subscriptionManagerProvider.get() as ApplicationPreferences
      val repository = preferencesProvider.get() as EventsRepository
      NotificationsManager(context, preferences, repository)
    }
    2 -> {
      val source = postGifShareRoktProvider.get() as DataSource
      val store = subscriptionManagerProvider.get() as UserActivityStore
      val helper = preferencesProvider.get() as AnalyticsHelper
      UserActivityInteractor(source, store, helper)
    }
    // Cases 3 and 4 both point Retrofit at the same contentfulProxyUrl and differ only in
    // converter and interface: JSON:API parsing with ContentApi here, and Gson with
    // ContentfulProxyApi below.
    3 -> {
      val client = postGifShareRoktProvider.get() as OkHttpClient
      val factory = subscriptionManagerProvider.get() as JSONAPIConverterFactory
      val details = preferencesProvider.get() as JalsanorEnvironmentDetails
      // The base URL, converter, call adapter and client are all set on the builder before
      // build(), and Retrofit refuses to build without a base URL.
      val dispatcher = Retrofit.Builder()
      dispatcher.baseUrl(details.contentfulProxyUrl)
      dispatcher.addConverterFactory(factory)
      // A new RxErrorHandlingCallAdapterFactory is created on each get() call rather than shared
      // between builds.
      dispatcher.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory())
      dispatcher.client(client)
      val api = dispatcher.build().create(ContentApi::class.java)
      // Dagger's check turns a null create() result into a NullPointerException instead of handing
      // null to callers.
      Preconditions.checkNotNullFromProvides(api)
      api
    }
    4 -> {
      val client = postGifShareRoktProvider.get() as OkHttpClient
      // The nullable cast lets a null Gson pass the cast, so the explicit check below is what
      // rejects it.
      val gson = subscriptionManagerProvider.get() as Gson?
      val details = preferencesProvider.get() as JalsanorEnvironmentDetails
      val dispatcher = Retrofit.Builder()
      dispatcher.baseUrl(details.contentfulProxyUrl)
      // This check runs after baseUrl is set but before any converter is added, so a null Gson
      // stops the build with the message "gson == null".
      if (gson == null) {
        throw NullPointerException("gson == null")
      }
      dispatcher.addConverterFactory(GsonConverterFactory.create(gson))
      dispatcher.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory())
      dispatcher.client(client)
      val api = dispatcher.build().create(ContentfulProxyApi::class.java)
      Preconditions.checkNotNullFromProvides(api)
      api
    }
    // The UserRepository built here is the type that cases 8 and 19 and the default branch cast
    // their inputs to.
    5 -> {
      val service = postGifShareRoktProvider.get() as ApiService
      val userDao = subscriptionManagerProvider.get() as UserDao_Impl
      val context = preferencesProvider.get() as Context
      UserRepository(service, userDao, context)
    }
    6 -> {
      val context = postGifShareRoktProvider.get() as Context
      val store = subscriptionManagerProvider.get() as RelationsStore
      val repository = preferencesProvider.get() as PersonsRepository
      EcardsViewModelFactory(context, store, repository)
    }
    // MakeHelper takes a MakeManager, which case 18 of this same switch can construct.
    7 -> {
      val manager = postGifShareRoktProvider.get() as MakeManager
      val cache = subscriptionManagerProvider.get() as MakeBitmapCache
      val repository = preferencesProvider.get() as HeadsRepository
      MakeHelper(manager, cache, repository)
    }
    8 -> {
      val syncManager = postGifShareRoktProvider.get() as UserSyncManager
      val repository = subscriptionManagerProvider.get() as UserRepository
      val subscriptionManager = preferencesProvider.get() as SubscriptionManager
      ShareCardViewModel(syncManager, repository, subscriptionManager)
    }
    // All three providers are still read and cast in order here, so a mismatched provider fails
    // even though the mapper is constructed with no arguments.
    9 -> {
      val store = postGifShareRoktProvider.get() as RelationsStore
      val repository = subscriptionManagerProvider.get() as HeadsRepository
      val context = preferencesProvider.get() as Context
      val mapper = FacesWithoutPersonPickerHeadToViewItemMapper()
      context.getColor(R.color.secondary_navy)
      mapper
    }
    10 -> {
      val application = postGifShareRoktProvider.get() as Application
      val manager = subscriptionManagerProvider.get() as HeadManager
      val repository = preferencesProvider.get() as HeadTemplatesRepository
      MaskViewModel(application, manager, repository)
    }
    // BillingViewModel, like MaskViewModel and NameControlsViewModel, receives the Application
    // rather than a plain Context.
    11 -> {
      val application = postGifShareRoktProvider.get() as Application
      val repository = subscriptionManagerProvider.get() as BillingRepository
      val preferences = preferencesProvider.get() as ApplicationPreferences
      BillingViewModel(application, repository, preferences)
    }
    12 -> {
      val templatesRepository = postGifShareRoktProvider.get() as HeadTemplatesRepository
      val manager = subscriptionManagerProvider.get() as HeadManager
      val personsRepository = preferencesProvider.get() as PersonsRepository
      NavigationViewModel(templatesRepository, manager, personsRepository)
    }
    13 -> {
      val repository = postGifShareRoktProvider.get() as HeadTemplatesRepository
      val deleteDraftsUseCase = subscriptionManagerProvider.get() as DeleteDraftsUseCase
      val manager = preferencesProvider.get() as HeadManager
      PersonInfoViewModel(repository, deleteDraftsUseCase, manager)
    }
    // Cases 14 and 15 read the manager first and the helper last, but both constructors take the
    // helper first and the manager last, so the arguments are reordered at the call.
    14 -> {
      val manager = postGifShareRoktProvider.get() as PersonManager
      val repository = subscriptionManagerProvider.get() as PersonsRepository
      val helper = preferencesProvider.get() as AnalyticsHelper
      AnniversaryControlsViewModel(helper, repository, manager)
    }
    15 -> {
      val manager = postGifShareRoktProvider.get() as PersonManager
      val repository = subscriptionManagerProvider.get() as PersonsRepository
      val helper = preferencesProvider.get() as AnalyticsHelper
      BirthdayControlsViewModel(helper, repository, manager)
    }
    16 -> {
      val application = postGifShareRoktProvider.get() as Application
      val repository = subscriptionManagerProvider.get() as PersonsRepository
      val helper = preferencesProvider.get() as AnalyticsHelper
      NameControlsViewModel(application, repository, helper)
    }
    // Unlike cases 14 and 15, case 17 reads the repository before the manager, while its
    // constructor call keeps the helper, repository, manager order.
    17 -> {
      val repository = postGifShareRoktProvider.get() as PersonsRepository
      val manager = subscriptionManagerProvider.get() as PersonManager
      val helper = preferencesProvider.get() as AnalyticsHelper
      RelationControlsViewModel(helper, repository, manager)
    }
    // The MakeManager built here is the type that case 7 casts its first provider to.
    18 -> {
      val service = postGifShareRoktProvider.get() as ApiService
      val repository = subscriptionManagerProvider.get() as HeadsRepository
      val saveHeadUseCase = preferencesProvider.get() as SaveHeadUseCase
      MakeManager(service, repository, saveHeadUseCase)
    }
    // The SubscriptionManager built here is the type that cases 0 and 8 cast their inputs to.
    19 -> {
      val service = postGifShareRoktProvider.get() as ApiService
      val subscriptionRepository = subscriptionManagerProvider.get() as SubscriptionRepository
      val userRepository = preferencesProvider.get() as UserRepository
      SubscriptionManager(service, subscriptionRepository, userRepository)
    }
    // Cases 20 and 21 take the same three input types in the same order and differ only in which
    // use case they construct.
    20 -> {
      val personsRepository = postGifShareRoktProvider.get() as PersonsRepository
      val headsRepository = subscriptionManagerProvider.get() as HeadsRepository
      val helper = preferencesProvider.get() as AnalyticsHelper
      DeletePersonUseCase(personsRepository, headsRepository, helper)
    }
    21 -> {
      val personsRepository = postGifShareRoktProvider.get() as PersonsRepository
      val headsRepository = subscriptionManagerProvider.get() as HeadsRepository
      val helper = preferencesProvider.get() as AnalyticsHelper
      FetchPeopleUseCase(personsRepository, headsRepository, helper)
    }
    else -> {
      // Any classId outside 0 to 21, whether negative or larger, falls through to this branch and
      // builds a MoEngageHelper, so an unknown id does not fail but yields this type.
      val userRepository = postGifShareRoktProvider.get() as UserRepository
      val personsRepository = subscriptionManagerProvider.get() as PersonsRepository
      val context = preferencesProvider.get() as Context
      MoEngageHelper(userRepository, personsRepository, context)
    }
  }
}
