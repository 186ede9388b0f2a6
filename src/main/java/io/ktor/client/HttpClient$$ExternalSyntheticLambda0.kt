/*
 * Implements many one-argument callbacks in a single function class, choosing the behaviour by
 * `classId` and binding one value, `captured`, when the object is built. The value passed to
 * `invoke` is cast to whatever type the chosen case expects, so a caller must pair each `classId`
 * with matching `captured` and input types. The cases cover several jobs: releasing a shared HTTP
 * engine, installing client plugins, reporting cancelled responses and setting up response
 * validation. Others handle UI callbacks, pushing values into LiveData and filling `DataMapImpl`
 * maps for evaluation. The remaining cases forward both values to module functions and return what
 * those functions return.
 */
package io.ktor.client

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.`Data$$ExternalSyntheticLambda0`
import com.jalsanor.android.messages.authentication.UpdateRequiredException
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.features.useractivity.UserActivityViewState
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.widgets.FacesFoundView
import com.jalsanor.app.features.search.SearchActivity
import com.jalsanor.app.features.search.categories.ContextualUserActivityData
import com.jalsanor.app.features.search.categories.SearchCategoriesViewModel
import com.jalsanor.app.features.search.results.SearchResultsViewModel
import com.moengage.analytics.internal.events.formatEventAttributesForEvaluation
import com.moengage.analytics.internal.events.transformEventAttributesForEvaluationPackage
import com.moengage.core.internal.`CoreEvaluator$$ExternalSyntheticLambda1`
import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.data.getDataType
import com.moengage.core.internal.model.Attribute
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.analytics.TrafficSource
import com.moengage.core.internal.model.analytics.UserSession
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateNotifier
import com.moengage.core.internal.utils.`CoreUtils$$ExternalSyntheticLambda12`
import com.moengage.core.internal.utils.defaultJsonSerializer
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.model.pushtoinapp.ActivePushToInApp
import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.thread.executor.Job
import com.moengage.platform.internal.thread.executor.TaskHandlerImpl
import com.moengage.platform.internal.thread.executor.`TaskHandlerImpl$$ExternalSyntheticLambda3`
import com.raltetia.core.di.Component
import com.raltetia.data.impl.repository.di.DataModule
import com.raltetia.modelmapper.uimodel.HeightUiModel
import com.raltetia.modelmapper.uimodel.StateBlock
import com.raltetia.network.di.NetworkModule
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.ShoppableAdsPrerequisiteValidator
import com.raltetia.roktsdk.di.RoktSdkModule
import com.raltetia.roktsdk.di.application.ApplicationModule
import com.raltetia.roktsdk.payment.paypal.BuiltInPayPalHandler
import com.raltetia.roktux.extensions.`$r8$lambda$DXO5pGhAYj1FfgFA2IaFK17iWsY`
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineBase
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.`DefaultResponseValidationKt$addDefaultResponseValidation$1$1`
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.PLUGIN_INSTALLED_LIST
import io.ktor.client.statement.HttpResponse
import io.ktor.client.utils.HttpResponseCancelled
import io.ktor.util.Attributes
import io.ktor.util.ConcurrentSafeAttributes
import io.ktor.util.date.`GMTDate$$ExternalSyntheticLambda0`
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.text.NumberFormat
import kotlin.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.JobImpl
import kotlinx.coroutines.cancel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonObject
import okhttp3.ResponseBody
import org.json.JSONObject
import timber.log.Timber

// One class serving many single-argument lambdas; classId selects which one runs.
class `HttpClient$$ExternalSyntheticLambda0`(val captured: Any?, val classId: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {
  /**
   * Set only by the secondary constructor and null otherwise; only case 25 reads it.
   */
  private var response: HttpResponse? = null

  /**
   * Builds the case-25 handler with the client as `captured` and keeps the response so a
   * cancellation event can carry it.
   */
  constructor(client: HttpClient, response: HttpResponse) : this(client, 25) {
    this.response = response
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(input: Any?): Any? {
    // Any `classId` outside 0 to 28 falls through to the final branch, which treats `captured` as
    // a `JobImpl`.
    return when (classId) {
      // Runs when the client scope finishes; `input` is the completion cause, or null on normal
      // completion.
      0 -> {
        val engine = captured as HttpClientEngine
        val cause = input as Throwable?
        if (engine is HttpClientEngineBase) {
          // The engine may be shared by several clients, so it is released only when the last one
          // finishes. With two clients, the first to finish drops the count to 1 and returns here;
          // the second drops it to 0 and goes on to close or cancel.
          val count = HttpClientEngineBase.`clientRefCount$FU$internal`.decrementAndGet(engine)
          if (count > 0) return Unit
        }

        // A normal finish closes the engine; a failure cancels it instead.
        if (cause == null) {
          engine.close()
        } else {
          // An existing `CancellationException` is reused as is, so it is not wrapped twice; any
          // other cause is wrapped with the message shown.
          val wrapper = (cause as? CancellationException) ?: CancellationException("Client scope is canceled", cause)
          engine.cancel(wrapper)
        }
        Unit
      }
      // Runs when an animation ends and hides the view (8 is `View.GONE`); the animator argument
      // is not used.
      1 -> {
        val root = captured as FacesFoundView
        val it = input as Animator
        root.setVisibility(8)
        Unit
      }
      // Error handler: logs any non-null throwable, then may send the user to the update screen.
      2 -> {
        val weakActivity = captured as WeakReference<*>
        val throwable = input as Throwable?
        if (throwable != null) {
          Timber.e(throwable)
        }
        // The weak reference does not keep the activity alive; if it has already been collected,
        // `get()` returns null and nothing is launched.
        val activity: Activity? = weakActivity.get() as Activity?
        if (throwable is UpdateRequiredException && activity is BaseActivity) {
          val baseActivity = activity as BaseActivity
          // Prevents launching the update screen from the update screen itself.
          if (baseActivity !is UpdateRequiredActivity) {
            UpdateRequiredActivity.launchNoHistory(activity)
          }
        }
        Unit
      }
      // Sends a query string to the activity's view model; the query must be non-null, since `!!`
      // throws a `NullPointerException` otherwise.
      3 -> {
        val container = captured as SearchActivity
        val query = input as String?
        container.viewModel.search(query!!, false)
        Unit
      }
      // Returns a new `ContextualUserActivityData` built from the view model's factory and the
      // incoming state, not `Unit`.
      4 -> {
        val viewModel = captured as SearchCategoriesViewModel
        val t = input as UserActivityViewState
        ContextualUserActivityData(viewModel.userActivityViewModelFactory, t)
      }
      // Returns whatever the repository search returns for the query.
      5 -> {
        val viewModel = captured as SearchResultsViewModel
        val query = input as String
        viewModel.searchRepository.search(query)
      }
      // `setValue` must be called on the main thread, so this callback must be run there.
      6 -> {
        val liveData = captured as MutableLiveData<Any?>
        liveData.setValue(input)
        Unit
      }
      7 -> {
        val liveData = captured as MediatorLiveData<Any?>
        liveData.setValue(input)
        Unit
      }
      // The `put` calls take the value first and the key second; the URI and extras keys are
      // written only when present in the intent.
      8 -> {
        val intent = captured as Intent
        val output = input as DataMapImpl
        val data = intent.data

        if (data != null) {
          output.put(data, "activityIntentUri")
        }

        val extras = intent.extras
        if (extras != null) {
          output.put(extras, "activityIntentExtras")
        }
        Unit
      }
      // Copies the event into the evaluation map, including the raw attributes and two forms
      // derived from them.
      9 -> {
        val pathValue = captured as Event
        val subject = input as DataMapImpl
        subject.put(pathValue.name, "eventName")
        val attributes = pathValue.attributes
        subject.put(attributes, "eventAttributes")
        subject.put(transformEventAttributesForEvaluationPackage(attributes), "eventAttributeTransformed")
        subject.put(formatEventAttributesForEvaluation(attributes), "eventFormattedAttribute")
        subject.put(pathValue.isInteractiveEvent, "isInteractive")
        // The data point is stored as a JSON string and parsed here; malformed JSON throws out of
        // `invoke`, and the keys after it are not written.
        subject.put(defaultJsonSerializer.decodeFromString(JsonObject.serializer(), pathValue.dataPoint), "datapoint")
        subject.put(pathValue.time, "time")
        Unit
      }
      // Stores the attribute's value along with a data type string derived from that value.
      10 -> {
        val attribute = captured as Attribute
        val subject = input as DataMapImpl
        subject.put(attribute.name, "name")
        val attributeSecondaryValueObj = attribute.value
        subject.put(attributeSecondaryValueObj, "value")
        subject.put(getDataType(attributeSecondaryValueObj).toString(), "datatype")
        subject.put(attribute.attributeLevel.name, "attribute_level")
        Unit
      }
      // Writes only the instance id, under the key `workspaceId`.
      11 -> {
        val captured = captured as SdkTrackingStateNotifier
        val subject = input as DataMapImpl
        subject.put(captured.sdkInstance.instanceMeta.instanceId, "workspaceId")
        Unit
      }
      // Stores the whole captured map under one key, without copying its entries.
      12 -> {
        val outlet = captured as LinkedHashMap<*, *>
        val subject = input as DataMapImpl
        subject.put(outlet, "identities")
        Unit
      }
      // Records the session id and start time; the traffic source is added only when it can be
      // converted.
      13 -> {
        val session = captured as UserSession
        val nestedData = input as DataMapImpl
        nestedData.put(session.sessionId, "sessionId")
        nestedData.put(session.startTime, "startTime")
        val source = session.source
        var value: Any? = null
        if (source != null) {
          try {
            // Converts the source in two steps: it is encoded to a JSON string and then re-parsed
            // into an `org.json` `JSONObject`.
            val json = Json(builderAction = `CoreUtils$$ExternalSyntheticLambda12`(22) as JsonBuilder.() -> Unit)
            value = JSONObject(json.encodeToString(TrafficSource.serializer(), source))
          } catch (t: Throwable) {
            PlatformLogLevel.Companion
            // Any failure in that conversion is logged, `value` stays null, and the `source` key
            // is left out.
            Instant.Companion.`record_EnFJDm0$default`(1, t, null, `CoreEvaluator$$ExternalSyntheticLambda1`(19), 4)
          }
        }
        if (value != null) {
          nestedData.put(value, "source")
        }
        Unit
      }
      // Returns the result of checking the active push against the campaign's position and
      // template type.
      14 -> {
        val campaign = captured as InAppCampaign
        val toBeBlocked = input as ActivePushToInApp
        val campaignMeta = campaign.campaignMeta
        val templateType = campaignMeta.templateType
        toBeBlocked.conflictsWith(campaignMeta.position, templateType)
      }
      15 -> {
        // Job-completion hook: logs the job, then drops its entry from `runningTasks` by tag.
        val manager = captured as TaskHandlerImpl
        val job: Job = input as Job
        Logger.`print_EnFJDm0$default`(manager.logger, 0, null, null, `TaskHandlerImpl$$ExternalSyntheticLambda3`(manager, job, 3), 7)
        manager.runningTasks.remove(job.tag)
        Unit
      }
      // Cases 16 to 23 pass `captured` and the input straight to a module function and return its
      // result unchanged.
      16 -> {
        val internalAssetCacheRepositoryImpl = captured as DataModule
        val it: Component = input as Component
        DataModule.`$r8$lambda$99Seiy5sG_vZlCho3r9IYZI0oIA`(internalAssetCacheRepositoryImpl, it)
      }
      17 -> {
        val internalAssetCacheRepositoryImpl = captured as List<*>
        val it: Component = input as Component
        DataModule.`$r8$lambda$q0xBSNzs2BuB0aFkH2Pr7RQytCA`(internalAssetCacheRepositoryImpl, it)
      }
      18 -> {
        val internalAssetCacheRepositoryImpl = captured as Context
        val it: Component = input as Component
        NetworkModule.`$r8$lambda$wD1GNm5fvCR4Ev4vGrqCY5Yhxi8`(internalAssetCacheRepositoryImpl, it)
      }
      19 -> {
        val internalAssetCacheRepositoryImpl = captured as PartnerDataInfo
        val it: Component = input as Component
        RoktSdkModule.`$r8$lambda$kT1tJ4SvD76kPN5fwDx3qiXqI_s`(internalAssetCacheRepositoryImpl, it)
      }
      20 -> {
        val internalAssetCacheRepositoryImpl = captured as ShoppableAdsPrerequisiteValidator
        val it: Component = input as Component
        RoktSdkModule.`$r8$lambda$Le6PC9kK09Q460Axgq1oxeI5_5w`(internalAssetCacheRepositoryImpl, it)
      }
      21 -> {
        val internalAssetCacheRepositoryImpl = captured as Map<*, *>
        val it: Component = input as Component
        ApplicationModule.`$r8$lambda$swTmIwMYg6Yt72QC8ZVTDOfoSxk`(internalAssetCacheRepositoryImpl, it)
      }
      22 -> {
        val internalAssetCacheRepositoryImpl = captured as NumberFormat
        val it: BigDecimal = input as BigDecimal
        BuiltInPayPalHandler.`$r8$lambda$tFuqt7VZE4sld_l4yMRuMF3LRpI`(internalAssetCacheRepositoryImpl, it)
      }
      23 -> {
        val internalAssetCacheRepositoryImpl = captured as HeightUiModel
        val it: StateBlock = input as StateBlock
        `$r8$lambda$DXO5pGhAYj1FfgFA2IaFK17iWsY`(internalAssetCacheRepositoryImpl, it)
      }
      // Installs one plugin into the client. The `!!` requires a configuration to be registered
      // under the plugin's key; if none is, a `NullPointerException` is thrown before anything is
      // installed.
      24 -> {
        val plugin = captured as HttpClientPlugin<Any, Any>
        val scope = input as HttpClient
        // Gets the client's registry of installed plugins, creating it on first use so that
        // installs after the first share the same registry.
        val registry = scope.attributes.computeIfAbsent(PLUGIN_INSTALLED_LIST, `GMTDate$$ExternalSyntheticLambda0`(1) as () -> Attributes) as ConcurrentSafeAttributes
        val key = plugin.key

        val rawConfig = scope.config.pluginConfigurations[key]!!
        val userConfig = rawConfig as (Any.() -> Unit)

        // The instance is recorded only after `install` returns, so a failed install leaves no
        // registry entry.
        val instance = plugin.prepare(userConfig)
        plugin.install(instance, scope)
        registry.put(key, instance)
        Unit
      }
      // Completion handler for a response: a non-null cause raises `HttpResponseCancelled`,
      // carrying the response when one was stored.
      25 -> {
        val contentParam = captured as HttpClient
        if (input as Throwable? != null) {
          val cancelled = response
          if (cancelled != null) {
            contentParam.monitor.raise(HttpResponseCancelled, cancelled)
          } else {
            contentParam.monitor.raise(HttpResponseCancelled)
          }
        }
        Unit
      }
      // Closes the body on any completion, whether or not a cause is given.
      26 -> {
        val body = captured as ResponseBody
        val it = input as Throwable?
        body.close()
        Unit
      }
      // Applies the captured builder lambda to the default-request builder.
      27 -> {
        val captured = captured as `Data$$ExternalSyntheticLambda0`
        val it = input as DefaultRequest.DefaultRequestBuilder
        captured.invoke(it)
        Unit
      }
      // Copies `expectSuccess` from the client config and appends the default validator after any
      // already in the list.
      28 -> {
        val config = captured as HttpClientConfig<*>
        val it = input as HttpCallValidatorConfig
        it.expectSuccess = config.expectSuccess
        val table = it.responseValidators
        val value = `DefaultResponseValidationKt$addDefaultResponseValidation$1$1`(2, null)

        table.add(value)
        Unit
      }
      else -> {
        val delegate = captured as JobImpl
        val throwable = input as Throwable?
        delegate.complete()
        Unit
      }
    }
  }
}
