/*
 * Maps an integer classId to a value, which is created again on every call: fixed log strings,
 * empty lists, serializers, a new cached thread pool, or an AndroidSystemResources instance. As a
 * Function0<Any?> one instance can stand in for any no-argument lambda, including the message and
 * logData lambdas that Logger takes. Callers must cast the result to the type they expect for
 * their classId.
 */
package com.moengage.platform.internal.logger

import com.moengage.platform.internal.network.models.NetworkResponse
import com.moengage.platform.internal.network.models.ResponseFailure
import com.moengage.platform.internal.network.models.ResponseSuccess
import com.moengage.platform.internal.thread.system.AndroidSystemResources
import com.moengage.platform.internal.thread.executor.NamedThreadFactory
import com.moengage.platform.internal.thread.utils.ThreadUtilsKt
import java.util.concurrent.Executors
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer

/**
 * classId is never checked against a range, and any value not matched below falls through to the
 * else branch.
 */
public class LoggerLambda(val classId: Int) : Function0<Any?> {

  @OptIn(InternalSerializationApi::class)
  override operator fun invoke(): Any? {
    // The val is declared before the when so that each branch assigns it exactly once, and the
    // compiler checks that all branches do.
    val result: Any
    when (this.classId) {
      // Cases 0, 23 and 24 return an empty list, which has the same shape as Logger's default
      // logData.
      0 -> result = emptyList<Any>()
      1 ->
        result =
          "InApp_11.2.0_GlobalInAppStateObserverCompanion removeGlobalStateObserver(): "
      2 ->
        result =
          "InApp_11.2.0_GlobalInAppStateObserverCompanion setupGlobalStateObserver(): "
      3 ->
        result =
          "InApp_11.2.0_GlobalInAppStateObserverCompanion setupGlobalStateObserver(): setting up global core event listener"
      4 ->
        result = "InApp_11.2.0_InAppStateObserverCompanion setupStateObserver() : "
      5 ->
        result =
          "InApp_11.2.0_InAppGlobalCache cacheVisibleCampaignViewInRequired() : "
      6 ->
        result =
          "InApp_11.2.0_InAppGlobalCache cacheVisibleCampaignViewInRequired() : platform type is not tv"
      7 ->
        result =
          "InApp_11.2.0_InAppGlobalCache getAllVisibleInAppForInstance() : "
      8 -> result = "InApp_11.2.0_LocalRepositoryImpl getTestInAppDataPoints(): Batch Size 100"
      9 -> result = "InApp_11.2.0_ResponseParser htmlMetaFromJson() "
      10 -> result = "InApp_11.2.0_ResponseParser actionFromJson() : "
      11 -> result = "InApp_11.2.0_TestInAppEventHelper onTriggerEvaluationFailed(): "
      12 -> result = "InApp_11.2.0_TestInAppEventHelper trackShowInAppCalledEvent(): "
      13 ->
        result =
          "InApp_11.2.0_TestInAppEventHelper trackTestInAppEvent(): Test InApp Session is not active, Ignoring the event"
      14 ->
        result =
          "InApp_11.2.0_TestInAppEventHelper trackActivityLaunchEvent(): Meta sync is pending, Updating Test InAppCache"
      15 ->
        result =
          "InApp_11.2.0_TestInAppEventHelper trackActivityLaunchEvent(): Activity Launched"
      16 -> result = "InApp_11.2.0_TestInAppEventHelper trackActivityLaunchEvent():"
      17 ->
        result = "InApp_11.2.0_TestInAppEventHelper trackSessionChangedEvent(): "
      18 ->
        result =
          "InApp_11.2.0_TestInAppEventHelper onCampaignEvaluationSuccess(): "
      // Cases 19 through 22 return messages without the class prefix that cases 1 through 18
      // carry.
      19 -> result = "hasCampaignPathChanged() : lastSyncedCampaignPath is Null"
      20 -> result = "createAndSaveBatches() : Test InApp Meta is Null"
      21 ->
        result =
          "createAndSaveBatches() : No events and campaign path not changed, returning"
      22 ->
        result =
          "createAndSaveBatches() : No events but campaign path changed, create batch"
      23 -> result = emptyList<Any>()
      24 -> result = emptyList<Any>()
      // This builds a serializer for the sealed NetworkResponse type over its two subclasses,
      // whose class and serializer arrays are matched by position, so their order must stay the
      // same.
      25 ->
        result =
          SealedClassSerializer(
            "com.moengage.platform.internal.network.models.NetworkResponse",
            NetworkResponse::class,
            arrayOf(ResponseFailure::class, ResponseSuccess::class),
            arrayOf(ResponseFailure.serializer(), ResponseSuccess.serializer()),
          )
      // Cases 26 and 27 build identical serializers for a map whose keys are nullable strings and
      // whose values are sets of strings.
      26 ->
        result =
          MapSerializer(String.serializer().nullable, SetSerializer(String.serializer()))
      27 ->
        result =
          MapSerializer(String.serializer().nullable, SetSerializer(String.serializer()))
      // Each call with classId 28 creates a new thread pool, so the caller owns it and must shut
      // it down. Its threads come from a NamedThreadFactory whose tag is computed from two null
      // arguments.
      28 ->
        result =
          Executors.newCachedThreadPool(NamedThreadFactory(ThreadUtilsKt.getThreadPoolTag(null, null)))
      else -> result = AndroidSystemResources()
    }
    // An out-of-range classId, such as -1 or 29, returns a new AndroidSystemResources.
    return result
  }
}
