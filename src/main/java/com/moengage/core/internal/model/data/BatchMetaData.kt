package com.moengage.core.internal.model.data

import com.moengage.core.internal.model.network.data.DeviceTrackingPreference
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Meta data to be passed with the batch.
 */
@Serializable
internal data class BatchMetaData(

  /**
   * The unique identifier for this batch.
   */
  val bid: String,

  /**
   * The time at which this request was placed.
   */
  @SerialName("request_time")
  val requestTime: String,

  /**
   * Number of the batch.
   */
  @SerialName("b_num")
  val batchNumber: Long,

  /**
   * Sources of the events in the batch.
   */
  val source: List<String> = listOf(),

  /**
   * Session data to be passed along with batch payload.
   */
  val session: BatchSession? = null,

  // region Optionals
  @SerialName("dev_pref")
  val devicePreferences: DeviceTrackingPreference? = null,
  val integratedModules: Map<String, String>? = null,
  val integrations: List<String>? = null,
  @SerialName("featuresUsage") val featureUsage: Map<String, String>? = null,
  // endregion Optionals
)
