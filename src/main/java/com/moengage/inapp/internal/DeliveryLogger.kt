package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.enums.EvaluationStatusCode
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.model.stats.CampaignStats
import com.moengage.inapp.internal.model.stats.InAppStatEvent
import com.moengage.inapp.internal.serializers.CampaignStatsSerializer
import com.moengage.inapp.model.CampaignContext
import com.moengage.platform.internal.utils.currentISOTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * The delivery stats of one instance: for each campaign (by its formatted campaign id) the stages
 * it stopped at, each with the times it did (ISO-8601, UTC). They are kept in memory until
 * [writeStatsToStorage] hands them to the repository, which uploads them.
 */
internal class DeliveryLogger(val sdkInstance: SdkInstance) {

    private val tag = "InApp_11.2.0_DeliveryLogger"

    private val lock = Any()

    private val stats = LinkedHashMap<String, CampaignStats>()

    /**
     * Whether the in-app settings of the last meta sync ask for delivery stats; the repository
     * sets it from what it stored.
     */
    @Volatile
    var statsLoggingEnabled = false

    fun isStatsLoggingEnabled(): Boolean = statsLoggingEnabled

    /**
     * Records that the campaign reached [stage] at [timestamp]; [formattedCampaignIds] names the
     * campaigns that caused it, if any.
     */
    fun updateStatForCampaign(
        campaignContext: CampaignContext,
        stage: String,
        timestamp: String,
        formattedCampaignIds: List<String> = emptyList()
    ) {
        if (!isStatsLoggingEnabled()) return
        synchronized(lock) {
            val campaignStats = stats.getOrPut(campaignContext.formattedCampaignId) { CampaignStats(LinkedHashMap()) }
            campaignStats.reasons.getOrPut(stage) { mutableListOf() }.add(InAppStatEvent(timestamp, formattedCampaignIds))
        }
    }

    /**
     * The campaign was left out while the campaign to show was chosen.
     */
    fun logPriorityStageFailure(campaign: InAppCampaign, status: EvaluationStatusCode) {
        val campaignContext = campaign.campaignMeta.campaignContext ?: return
        val reason = failureReasons[status] ?: return
        sdkInstance.logger.print { "$tag logPriorityStageFailure() : ${campaign.campaignMeta.campaignId}, $status" }
        updateStatForCampaign(campaignContext, "PRT_$reason", currentISOTime())
    }

    /**
     * The campaign's payload was fetched but the campaign could no longer be shown.
     */
    fun logImpressionStageFailure(payload: CampaignPayload, status: EvaluationStatusCode) {
        val campaignContext = payload.campaignContext ?: return
        val reason = failureReasons[status] ?: return
        sdkInstance.logger.print { "$tag logImpressionStageFailure() : ${payload.campaignId}, $status" }
        updateStatForCampaign(campaignContext, "IMP_$reason", currentISOTime())
    }

    /**
     * Hands the stats recorded so far to the repository, one batch, and starts afresh.
     */
    fun writeStatsToStorage(context: Context) {
        val statsJson = synchronized(lock) {
            if (stats.isEmpty()) return
            JsonObject(stats.mapValues { Json.encodeToJsonElement(CampaignStatsSerializer, it.value) })
                .also { stats.clear() }
        }
        sdkInstance.logger.print { "$tag writeStatsToStorage() : $statsJson" }
        InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).storeStats(statsJson)
    }

    private companion object {
        /**
         * The stage reason of each failed check, shortened as the stats name them; SUCCESS is no
         * failure.
         */
        val failureReasons = mapOf(
            EvaluationStatusCode.EXPIRY to "EXP",
            EvaluationStatusCode.INVALID_SCREEN to "INV_SCRN",
            EvaluationStatusCode.INVALID_CONTEXT to "INV_CTX",
            EvaluationStatusCode.CAMPAIGN_DELAY to "CMP_DLY",
            EvaluationStatusCode.GLOBAL_DELAY to "GLB_DLY",
            EvaluationStatusCode.CAMPAIGN_PURPOSE_SERVED to "CMP_PRPS_SRVD",
            EvaluationStatusCode.FREQUENCY_CAPPING_ALL_CAMPAIGNS_LIMIT_REACHED to "FC_ALL_CMP",
            EvaluationStatusCode.FREQUENCY_CAPPING_SESSION_START_TRIGGER_LIMIT_REACHED to "FC_SESN_STRT_TRG",
            EvaluationStatusCode.FREQUENCY_CAPPING_SCREEN_LOAD_TRIGGER_LIMIT_REACHED to "FC_SCRN_LD_TRG",
            EvaluationStatusCode.FREQUENCY_CAPPING_CUSTOM_EVENT_TRIGGER_LIMIT_REACHED to "FC_CSTM_EVT_TRG",
            EvaluationStatusCode.FREQUENCY_CAPPING_ALL_TAGS_LIMIT_REACHED to "FC_ALL_TAGS",
            EvaluationStatusCode.FREQUENCY_CAPPING_ANY_TAGS_LIMIT_REACHED to "FC_ANY_TAGS"
        )
    }
}

/**
 * No activity is on screen to show an in-app on: each campaign is logged at the priority stage as
 * having none.
 */
internal fun logActivityInstanceNotAvailable(campaigns: List<InAppCampaign>, sdkInstance: SdkInstance) {
    val deliveryLogger = InAppInstanceProvider.getDeliveryLoggerForInstance(sdkInstance)
    if (!deliveryLogger.isStatsLoggingEnabled()) return
    val timestamp = currentISOTime()
    for (campaign in campaigns) {
        val campaignContext = campaign.campaignMeta.campaignContext ?: continue
        deliveryLogger.updateStatForCampaign(campaignContext, "PRT_ACT_INST_NOT_AVL", timestamp)
    }
}
