/*
 * Carries the metadata sent with a report batch sync as a kotlinx.serialization model, where
 * @SerialName maps several properties to short JSON keys.
 */
package com.moengage.core.internal.model.data

import com.moengage.core.internal.data.reports.ReportSyncTriggerPoint
import com.moengage.core.internal.model.network.data.DeviceTrackingPreference
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
internal data class ReportSyncMeta(
    var bid: String? = null,
    @SerialName("request_time")
    var requestTime: String? = null,
    @SerialName("b_num")
    val batchNumber: Long = -1L,
    val source: List<@Contextual Any> = emptyList(),
    val session: BatchSession? = null,
    @SerialName("dev_pref")
    val devicePreferences: DeviceTrackingPreference? = null,
    val integratedModules: Map<String, @Contextual Any?>? = null,
    val integrations: List<@Contextual Any?>? = null,
    @SerialName("featuresUsage")
    val featureUsage: Map<String, @Contextual Any?>? = null,
    @SerialName("appState")
    var applicationState: String? = null,
    @SerialName("t_p")
    var triggerPoint: ReportSyncTriggerPoint? = null,
    @SerialName("r_c")
    var retryCount: Int? = null,
    @SerialName("r_r")
    var retryReason: String? = null,
    @SerialName("l_b")
    var lastFailedBatch: JsonObject? = null
)
