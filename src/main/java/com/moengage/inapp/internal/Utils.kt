/*
 * Provides the in-app module's helpers for deciding whether and which campaign may be shown,
 * measuring the screen, tracking nudge positions and loading images into views. Display gating
 * checks the module toggle first and then meta sync, and `getSuitableInApp` walks a campaign list
 * in order, where the first campaign that passes `Evaluator` wins and every later one is recorded
 * as losing to it. Nudge bookkeeping shares state between `InAppModuleManager` (activity name,
 * processing and visible positions, campaign-to-activity map) and the per-instance cache from
 * `InAppInstanceProvider`. `addProcessingNudgeToCache` records which activity a nudge started in,
 * so the removal helpers can later clear that activity's entry even if the user has moved on.
 * Image loading always ends on the main thread, and GIFs go through Glide.
 */
package com.moengage.inapp.internal

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.moengage.core.LogLevel
import com.moengage.core.Properties
import com.moengage.core.internal.debugger.validate
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.ViewDimension
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.`MoERequestFailureReason$FeatureDisabled` as FeatureDisabled
import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.InAppGlobalState
import com.moengage.inapp.internal.model.NativeCampaignPayload
import com.moengage.inapp.internal.model.SelfHandledCampaignPayload
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.model.configmeta.HtmlNudgeConfigMeta
import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta
import com.moengage.inapp.internal.model.configmeta.NudgeConfigMeta
import com.moengage.inapp.internal.model.enums.CampaignTriggerType
import com.moengage.inapp.internal.model.enums.EvaluationStatusCode
import com.moengage.inapp.internal.model.enums.ScreenOrientation
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.model.testinapp.CurrentState
import com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData
import com.moengage.inapp.model.CampaignContext
import com.moengage.inapp.model.`MoEInAppRequestFailureReason$InAppMetaFetchFailed` as InAppMetaFetchFailed
import com.moengage.inapp.model.enums.InAppType
import com.moengage.inapp.model.enums.InAppPosition
import com.moengage.platform.internal.utils.currentISOTime
import java.io.File
import java.util.Collections
import com.moengage.platform.internal.logger.Logger
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONArray

/**
 * Only portrait and landscape are mapped, so any other configuration value looks up as null, and
 * `canShowInAppInCurrentOrientation` then finds no match in a set of non-null orientations.
 */
internal val screenOrientationMapper = mapOf(
    Configuration.ORIENTATION_PORTRAIT to ScreenOrientation.PORTRAIT,
    Configuration.ORIENTATION_LANDSCAPE to ScreenOrientation.LANDSCAPE
)

/**
 * Transformation classes that `loadGifOnMainThread` uses; they are checked on the classpath
 * together with the core Glide classes.
 */
internal val USED_GLIDE_TRANSFORMATION_CLASSES = arrayOf(
    "com.bumptech.glide.load.MultiTransformation",
    "com.bumptech.glide.load.resource.bitmap.RoundedCorners"
)

/**
 * Reads the toggle from the instance's repository on each call and logs only when it is off.
 */
internal fun isModuleEnabled(context: Context, sdkInstance: SdkInstance): Boolean {
    val isModuleEnabled = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).isModuleEnabled()
    if (!isModuleEnabled) {
        Logger.print { "InApp: Inapp toggle is disabled." }
        return false
    }
    return true
}

/**
 * Native campaigns offset their primary container id by 20000, so container 5 gives 20005; every
 * other type gets 20001. If the cast or the container lookup throws, -1 is returned.
 */
internal fun getContainerIdFromCampaignPayload(campaignPayload: CampaignPayload): Int {
    var containerId = -1
    try {
        containerId = if (campaignPayload.inAppType == InAppType.NATIVE) {
            (campaignPayload as NativeCampaignPayload).primaryContainer.id + 20000
        } else {
            20001
        }
    } catch (e: Throwable) {
        Logger.print { "InApp: getContainerIdFromCampaignPayload(): Error creating container id from campaign payload: $campaignPayload" }
    }
    return containerId
}

/**
 * Rejects the strings JavaScript produces for missing values as well as null, empty and
 * whitespace-only input; "0" or "false" still pass.
 */
internal fun isValidJavaScriptString(attribute: String?): Boolean {
    return attribute != "undefined" && attribute != "null" && !attribute.isNullOrBlank()
}

/**
 * Joins the core Glide class list with this module's transformation classes, and only reports true
 * if all are found. The result is also passed to `validate` with an IllegalStateException; any
 * throwable along the way gives false.
 */
internal fun hasRequiredGlideClasses(): Boolean {
    return try {
        val glideClasses = CoreUtils.USED_GLIDE_CLASSES.plus(USED_GLIDE_TRANSFORMATION_CLASSES)
        val isAvailable = CoreUtils.verifyClassOnPath(glideClasses)
        validate(IllegalStateException("Glide Library is required for using InApp with image")) {
            isAvailable
        }
        isAvailable
    } catch (e: Throwable) {
        Logger.print(LogLevel.ERROR) { "InApp: Glide not found." }
        false
    }
}

/**
 * True exactly when `getInAppDisplayBlockReason` finds nothing blocking.
 */
internal fun canShowInApp(context: Context, sdkInstance: SdkInstance): Boolean {
    val status = getInAppDisplayBlockReason(context, sdkInstance) == null
    sdkInstance.logger.log { "Can Show In App: $status" }
    return status
}

/**
 * Checks run in a fixed order, so a disabled module is reported even when meta sync has also
 * failed; null means display is allowed.
 */
internal fun getInAppDisplayBlockReason(
    context: Context,
    sdkInstance: SdkInstance,
): MoERequestFailure? {
    if (!isModuleEnabled(context, sdkInstance)) {
        return MoERequestFailure(
            FeatureDisabled.INSTANCE,
            "InApp module disabled",
            null
        )
    }
    if (!InAppInstanceProvider.getControllerForInstance(sdkInstance).metaSyncManager.isMetaSyncSuccessful()) {
        return MoERequestFailure(
            InAppMetaFetchFailed.INSTANCE,
            "Fetching InApps meta failed",
            null
        )
    }
    return null
}

/**
 * Only logs; it reads the activity name, screen context and stored global state without changing
 * them.
 */
internal fun logCurrentInAppState(context: Context, sdkInstance: SdkInstance) {
    sdkInstance.logger.log { "Current Activity: ${InAppModuleManager.currentActivityName}" }
    sdkInstance.logger.log { "Current Screen Context: ${InAppInstanceProvider.getCacheForInstance(sdkInstance).inAppContext}" }
    val globalState = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).localRepository.getGlobalState()
    sdkInstance.logger.log { "Global State: $globalState" }
}

/**
 * On Android 11 and later, with a tracked activity, uses the activity's current window bounds;
 * otherwise falls back to the display metrics of the given context's resources.
 */
internal fun getScreenDimension(context: Context): ViewDimension {
    val activity = InAppModuleManager.activity

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && activity != null) {
        val bounds = activity.windowManager.currentWindowMetrics.bounds

        return ViewDimension(bounds.width(), bounds.height())
    }

    val displayMetrics = context.resources.displayMetrics
    return ViewDimension(displayMetrics.widthPixels, displayMetrics.heightPixels)
}

internal fun getCurrentOrientation(context: Context): Int {

    val activity = InAppModuleManager.activity
    // From Android 11 the orientation is derived from the activity's window bounds.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && activity != null) {
        val bounds = activity.windowManager.currentWindowMetrics.bounds
        // Bounds of 1080x2400 give portrait and 2400x1080 give landscape; square bounds count as
        // portrait.
        return if (bounds.width() > bounds.height()) {
            Configuration.ORIENTATION_LANDSCAPE
        } else Configuration.ORIENTATION_PORTRAIT
    }

    // Before Android 11, or with no tracked activity, the activity's configuration is preferred
    // and the given context's configuration is the fallback.
    return activity?.resources?.configuration?.orientation
        ?: context.resources.configuration.orientation
}

/**
 * An unknown activity is reported as an empty name rather than null.
 */
internal fun getCurrentState(sdkInstance: SdkInstance) = CurrentState(
    InAppModuleManager.currentActivityName ?: "",
    InAppInstanceProvider.getCacheForInstance(sdkInstance).inAppContext
)

/**
 * Returns the first campaign in list order that the evaluator accepts, so the order of `campaigns`
 * acts as priority. Empty input returns null at once. Scheduled campaigns are dropped, each
 * remaining campaign with a context gets an "ATM" stat, and nothing is evaluated when no activity
 * is known. Campaigns after the winner are recorded as beaten by a higher-priority campaign.
 */
internal fun getSuitableInApp(
    context: Context,
    sdkInstance: SdkInstance,
    globalState: InAppGlobalState,
    campaigns: List<InAppCampaign>,
    triggerType: CampaignTriggerType
): InAppCampaign? {
    if (campaigns.isEmpty()) {
        sdkInstance.logger.log { "Can Show In App: initial cluster is empty, returning null" }
        return null
    }

    val evaluator = Evaluator(sdkInstance)

    val inAppContext = InAppInstanceProvider.getCacheForInstance(sdkInstance).inAppContext
    sdkInstance.logger.log { "getSuitableInApp() : Removing scheduled campaigns from the list." }

    // Scheduled campaigns are left out of the evaluation.
    val filteredInAppList = campaigns.filter {
        // The scheduled-campaign map is looked up per campaign; `evaluator.sdkInstance` is the
        // same instance that was passed in.
        !InAppInstanceProvider.getCacheForInstance(evaluator.sdkInstance).scheduledCampaigns
            .containsKey(it.campaignMeta.campaignId)
    }
    val deliveryLogger = InAppInstanceProvider.getDeliveryLoggerForInstance(sdkInstance)

    if (!deliveryLogger.isStatsLoggingEnabled()) {
        deliveryLogger.sdkInstance.logger.log { "Delivery logger is not enabled, not logging stats" }
    } else {
        // One timestamp is shared by every ATM stat written in this pass.
        val currentISOTime = currentISOTime()
        for (campaign in filteredInAppList) {
            // Campaigns without a campaign context are skipped for stats but still evaluated
            // below.
            val campaignContext = campaign.campaignMeta.campaignContext ?: continue

            //Log at ATM stage
            deliveryLogger.updateStatForCampaign(campaignContext, "ATM", currentISOTime)
        }
    }

    var suitableInApp: InAppCampaign? = null
    val activityName = InAppModuleManager.currentActivityName
    // Without an activity name no campaign can be evaluated, so the filtered list is handed to
    // `logActivityInstanceNotAvailable` and null is returned.
    if (activityName == null) {
        sdkInstance.logger.log(LogLevel.ERROR) { "Current activity not initialised yet. Saving the trigger and returning." }
        logActivityInstanceNotAvailable(filteredInAppList, sdkInstance)
        return null
    }

    // Frequency stats are read once and reused for every campaign; orientation and notification
    // permission are re-read on each evaluation call.
    val dataStats = getFrequencyDataStats(context, sdkInstance)
    var index = 0
    while (index < filteredInAppList.size) {
        val inAppCampaign = filteredInAppList[index]
        val status = evaluator.isCampaignEligibleForDisplay(
            inAppCampaign,
            inAppContext,
            activityName,
            globalState,
            getCurrentOrientation(context),
            CoreUtils.isNotificationEnabled(context),
            context,
            triggerType,
            dataStats
        )

        //Stop at the first campaign that passes the evaluation
        when (status) {
            // `break` leaves `index` on the winner, which the loop after the while relies on.
            EvaluationStatusCode.SUCCESS -> {
                sdkInstance.logger.log { "InApp : Campaign with id: ${inAppCampaign.campaignMeta.campaignId} is in priority, just breaking" }
                suitableInApp = inAppCampaign
                break
            }

            // This status is logged at INFO level; it still goes to the priority-stage failure log
            // like every other non-success status.
            EvaluationStatusCode.CAMPAIGN_PURPOSE_SERVED -> {
                sdkInstance.logger.log(LogLevel.INFO) { "InApp : Not evaluating Campaign with id: ${inAppCampaign.campaignMeta.campaignId} due to campaign served, status: $status" }
                deliveryLogger.logPriorityStageFailure(inAppCampaign, EvaluationStatusCode.CAMPAIGN_PURPOSE_SERVED)
            }
            else -> {
                deliveryLogger.logPriorityStageFailure(inAppCampaign, status)
            }
        }
        index++
    }

    // With a winner at index 2 of 5, indices 3 and 4 are marked PRT_HIGH_PRT_CMP_AVL; indices 0
    // and 1 were already logged as priority-stage failures during evaluation. With no winner, no
    // campaign gets this stat.
    if (suitableInApp != null) {

        val currentISOTime = currentISOTime()
        //One in app is in priority then all remaining campaigns are not selected for delivery, Accounting for this
        for (i in index + 1 until filteredInAppList.size) {
            val inAppCampaign = filteredInAppList[i]
            val priorityCampaignMeta = suitableInApp.campaignMeta
            val priorityCampaignId = priorityCampaignMeta.campaignId
            // Falls back to the raw campaign id when the winner has no campaign context.
            val priorityFormattedCampaignId =
                priorityCampaignMeta.campaignContext?.formattedCampaignId ?: priorityCampaignId
            // Each list holds only the single winning campaign.
            val higherPriorityCampaignIds = arrayListOf(priorityCampaignId)
            val higherPriorityFormattedCampaignIds = arrayListOf(priorityFormattedCampaignId)

            val loggerSdkInstance = deliveryLogger.sdkInstance
            loggerSdkInstance.logger.log { "Campaign ${inAppCampaign.campaignMeta.campaignId} not selected, higher priority campaigns: $higherPriorityCampaignIds" }

            // A losing campaign without a context gets neither the stat nor a test event.
            inAppCampaign.campaignMeta.campaignContext?.let {
                deliveryLogger.updateStatForCampaign(it, "PRT_HIGH_PRT_CMP_AVL", currentISOTime, higherPriorityFormattedCampaignIds)

                val campaignId = inAppCampaign.campaignMeta.campaignId
                // A test in-app campaign also tracks the delivery failure as an event.
                val testInAppMeta = InAppInstanceProvider.getCacheForInstance(loggerSdkInstance).testInAppMeta
                // Only the campaign currently under test gets a DELIVERY_FAILURE event, carrying
                // the reason and the winning ids under "cids".
                if (testInAppMeta != null && testInAppMeta.campaignId == campaignId) {
                    loggerSdkInstance.logger.log { "logTestInAppAdditionalData() : $campaignId, $higherPriorityCampaignIds" }
                    val attributes = mutableMapOf<String, JsonElement>()
                    attributes["reason"] = JsonPrimitive("PRT_HIGH_PRT_CMP_AVL")
                    try {
                        val cids = JsonArray(higherPriorityCampaignIds.map { id -> JsonPrimitive(id) })
                        attributes["cids"] = cids
                    } catch (t: Throwable) {
                        Logger.print(LogLevel.ERROR) { "addAttribute() : Could not add the attribute cids" }
                    }
                    val eventData = TestInAppEventTrackingData(
                        "DELIVERY_FAILURE",
                        JsonObject(attributes),
                        getCurrentState(loggerSdkInstance)
                    )
                    loggerSdkInstance.logger.log { "logTestInAppAdditionalData() : $eventData" }

                    // The test meta is read again just before tracking; if it has been cleared
                    // since the first check, the event is only logged.
                    if (InAppInstanceProvider.getCacheForInstance(loggerSdkInstance).testInAppMeta == null) {
                        loggerSdkInstance.logger.log { "logTestInAppAdditionalData() : Delivery stage event is in-eligible" }
                    } else {
                        InAppInstanceProvider.getEventProcessorForInstance(loggerSdkInstance).trackTestInAppEvent(eventData)
                    }
                }
            }
        }
    }

    sdkInstance.logger.log { "Suitable In App: $suitableInApp" }
    return suitableInApp
}

/**
 * -1 is the only value meaning "no delay", so a delay of 0 still counts as delayed.
 */
internal fun isDelayedInApp(campaign: InAppCampaign): Boolean {
    return campaign.campaignMeta.displayControl.delay != -1L
}

/**
 * Logs the payload and reports that the self-handled campaign was not delivered; nothing else is
 * done with the arguments.
 */
internal fun onSelfHandledAvailable(
    sdkInstance: SdkInstance,
    payload: SelfHandledCampaignPayload?,
    campaign: InAppCampaign?
) {
    sdkInstance.logger.log { "Self-Handled Campaign : $payload" }
    sdkInstance.logger.log(LogLevel.ERROR) { "onSelfHandledAvailable() : Self handled campaign not delivered." }
}

/**
 * Creates and returns a ViewCreationMeta object containing the current screen dimension,
 * status bar height, and navigation bar height.
 */
internal fun getViewCreationMeta(context: Context): ViewCreationMeta {
    val screenDimension = getScreenDimension(context)

    // `getIdentifier` returns 0 when the system dimen is absent, and that case yields a height of
    // 0 instead of a lookup that would throw.
    val statusBarResourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    val statusBarHeight =
        if (statusBarResourceId > 0) context.resources.getDimensionPixelSize(statusBarResourceId) else 0
    val navigationBarResourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    val navigationBarHeight =
        if (navigationBarResourceId > 0) context.resources.getDimensionPixelSize(navigationBarResourceId) else 0

    return ViewCreationMeta(screenDimension, statusBarHeight, navigationBarHeight)
}

/**
 * The campaign's activity is recorded next to its position so that
 * `removeProcessingNudgeFromCache` can clear the right activity later. Any throwable is caught and
 * logged, so steps done before the failure stay applied.
 */
internal fun addProcessingNudgeToCache(sdkInstance: SdkInstance, position: InAppPosition, campaignId: String) {
    try {
        sdkInstance.logger.log { "addProcessingNudgeToCache: position=$position, campaignId=$campaignId" }
        val currentActivityName = InAppModuleManager.getNotNullCurrentActivityName()
        InAppModuleManager.addProcessingNudgePosition(position, currentActivityName)
        Logger.print { "addProcessingNudgeCampaignActivity(): campaignId=$campaignId, activityName=$currentActivityName" }
        InAppModuleManager.processingNudgeCampaignActivityMap[campaignId] = currentActivityName
        InAppInstanceProvider.getCacheForInstance(sdkInstance).processingCampaigns.add(campaignId)
    } catch (t: Throwable) {
        sdkInstance.logger.log(LogLevel.ERROR, t) { "addProcessingNudgeToCache() : " }
    }
}

internal fun removeProcessingAndVisibleNudgeFromCache(
    sdkInstance: SdkInstance,
    inAppConfigMeta: InAppConfigMeta,
    activityName: String
) {
    // Only nudge configs carry a position; any other config returns before logging or touching the
    // caches.
    val position = when (inAppConfigMeta) {
        is NudgeConfigMeta -> inAppConfigMeta.position
        is HtmlNudgeConfigMeta -> inAppConfigMeta.position
        else -> return // Not a nudge config, hence ignore the request.
    }
    sdkInstance.logger.log { "removeProcessingAndVisibleNudgeFromCache(): $inAppConfigMeta" }
    val campaignId = inAppConfigMeta.campaignId
    try {
        sdkInstance.logger.log { "removeProcessingAndVisibleNudgeFromCache: position=$position, campaignId=$campaignId" }
        // First step, Remove this nudge position from the visible positions set
        Logger.print { "removeVisibleNudgePosition(): position=$position" }
        // The safe call makes this a no-op when the activity has no visible-position set.
        InAppModuleManager.visibleNonIntrusiveNudgePositions[activityName]?.remove(position)
        // Second Step, Remove the processing nudge position for the current activity
        InAppModuleManager.removeProcessingNudgePosition(position, activityName)
        // Third Step, Remove the visible campaign ID for the current activity and remove from processing campaign list
        val instanceCache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
        instanceCache.processingCampaigns.remove(campaignId)
        instanceCache.sdkInstance.logger.log { "removeVisibleCampaignId(): activityName=$activityName, campaignId=$campaignId" }
        instanceCache.visibleCampaigns[activityName]?.remove(campaignId)
    } catch (t: Throwable) {
        sdkInstance.logger.log(LogLevel.ERROR) { "removeProcessingAndVisibleNudgeFromCache() : " }
    }
}

/**
 * Two separate try blocks let the campaign id leave `processingCampaigns` even when clearing the
 * position fails.
 */
internal fun removeProcessingNudgeFromCache(sdkInstance: SdkInstance, position: InAppPosition, campaignId: String) {
    sdkInstance.logger.log { "removeProcessingNudgeFromCache: position=$position, campaignId=$campaignId" }
    try {
        // First Step, Remove the processing nudge position from InAppModuleManager
        val campaignActivity = InAppModuleManager.processingNudgeCampaignActivityMap[campaignId]
            ?: InAppModuleManager.currentActivityName
        if (campaignActivity != null) {
            InAppModuleManager.removeProcessingNudgePosition(position, campaignActivity)
        } else {
            sdkInstance.logger.log(LogLevel.ERROR) { "removeProcessingNudgeFromCache: Current activity name is null for campaign $campaignId." }
        }
        // The campaign-to-activity entry is cleared whether or not an activity was found.
        InAppModuleManager.removeProcessingNudgeCampaignActivity(campaignId)
    } catch (t: Throwable) {
        sdkInstance.logger.log(LogLevel.ERROR, t) { "removeProcessingNudgeFromCache() : " }
    }

    try {
        // Second step, Remove the processing nudge ID from the processing campaign list
        InAppInstanceProvider.getCacheForInstance(sdkInstance).processingCampaigns.remove(campaignId)
    } catch (t: Throwable) {
        sdkInstance.logger.log(LogLevel.ERROR, t) { "removeProcessingNudgeFromCache() : " }
    }
}

/**
 * Converts a [JSONArray] of screen orientation strings into a set of [ScreenOrientation] objects.
 *
 * It iterates through each string in the array, converts it to
 * uppercase (as required by the enum's naming convention), and then maps it to its corresponding
 * [ScreenOrientation] enum value.
 *
 * ```
 * Example JSON array: `["PORTRAIT", "landscape"]`
 * ```
 *
 * @return A [LinkedHashSet] of [ScreenOrientation] objects. The `LinkedHashSet` keeps the
 * insertion order of the orientations and ensures that there are no duplicates.
 */
internal fun screenOrientationFromJson(jsonArray: JSONArray): LinkedHashSet<ScreenOrientation> {
    // `valueOf` throws IllegalArgumentException for any name that is not an enum constant, such as
    // "square", and that exception reaches the caller with no partial set returned; "landscape"
    // becomes LANDSCAPE.
    val screenOrientationSet = linkedSetOf<ScreenOrientation>()

    for (i in 0 until jsonArray.length()) {
        val orientation = jsonArray.getString(i)
            .uppercase()
            .run { ScreenOrientation.valueOf(this) }

        screenOrientationSet.add(orientation)
    }

    return screenOrientationSet
}

/**
 * Current ORIENTATION_PORTRAIT with supported {LANDSCAPE} gives false; with {PORTRAIT, LANDSCAPE}
 * it gives true.
 */
internal fun canShowInAppInCurrentOrientation(currentOrientation: Int, supportedOrientations: Set<ScreenOrientation>): Boolean {
    return supportedOrientations.contains(screenOrientationMapper[currentOrientation])
}

/**
 * Adds the campaign id and name under fixed keys first, then each context attribute under its own
 * key; a null context adds only the two fixed keys.
 */
internal fun addAttributesToProperties(properties: Properties, campaignId: String, campaignName: String, context: CampaignContext?) {
    properties.addAttribute(campaignId, "campaign_id")
    properties.addAttribute(campaignName, "campaign_name")
    context?.attributes?.forEach { (attributeKey, value) ->
        properties.addAttribute(value, attributeKey)
    }
}

/**
 * Re-checks one already chosen campaign before showing it. Unlike `getSuitableInApp`, it reads a
 * fresh global state, passes "" when no activity is known, and records a rejection as an
 * impression-stage failure against the payload.
 */
internal fun isCampaignEligibleForDisplay(
    context: Context,
    sdkInstance: SdkInstance,
    campaign: InAppCampaign,
    payload: CampaignPayload,
    triggerType: CampaignTriggerType
): Boolean {
    val evaluator = Evaluator(sdkInstance)
    val inAppContext = InAppInstanceProvider.getCacheForInstance(sdkInstance).inAppContext
    val currentActivity = InAppModuleManager.currentActivityName ?: ""
    val globalState =
        InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).localRepository.getGlobalState()

    when (
        val result = evaluator.isCampaignEligibleForDisplay(
            campaign,
            inAppContext,
            currentActivity,
            globalState,
            getCurrentOrientation(context),
            CoreUtils.isNotificationEnabled(context),
            context,
            triggerType,
            getFrequencyDataStats(context, sdkInstance)
        )
    ) {
        EvaluationStatusCode.SUCCESS -> return true
        else -> {
            sdkInstance.logger.log(LogLevel.INFO) { "Campaign is not eligible for display." }
            InAppInstanceProvider.getDeliveryLoggerForInstance(sdkInstance)
                .logImpressionStageFailure(payload, result)
            return false
        }
    }
}

/**
 * A campaign with null or empty contexts is valid anywhere; otherwise it needs at least one
 * context in common. With {"home","cart"} against {"cart"} it is valid, and with empty current
 * contexts against {"cart"} it is not. Any throwable gives false.
 */
internal fun isCampaignValidInContext(
    sdkInstance: SdkInstance,
    currentContexts: Set<String>,
    campaignContexts: Set<String>?
): Boolean {
    try {
        sdkInstance.logger.log { "isCampaignValidInContext() : currentContexts: $currentContexts, campaignContexts: $campaignContexts" }
        if (campaignContexts.isNullOrEmpty()) {
            sdkInstance.logger.log { "isCampaignValidInContext() : Campaign has no contexts, valid." }
            return true
        }
        // The campaign is valid when it shares at least one context with the current ones.
        if (Collections.disjoint(currentContexts, campaignContexts)) {
            sdkInstance.logger.log { "isCampaignValidInContext() : No matching context, invalid." }
            return false
        }
        sdkInstance.logger.log { "isCampaignValidInContext() : Matching context found, valid." }
        return true
    } catch (t: Throwable) {
        sdkInstance.logger.log(LogLevel.ERROR, t) { "isCampaignValidInContext() : " }
        return false
    }
}

/**
 * GIFs load only from a File and other images only from a Bitmap or Drawable. Any other pairing,
 * such as a GIF flag with a Bitmap, sets nothing and applies no border. The task runs inline on
 * the main thread and is posted there from any other thread.
 */
internal fun loadImage(
    radius: Float,
    context: Context,
    imageView: ImageView,
    sdkInstance: SdkInstance,
    defaultBorder: Border?,
    src: Any,
    isGifImage: Boolean
) {
    sdkInstance.logger.log { "loadImage() : border: $defaultBorder" }

    val imageLoadTask = {
        if (isGifImage && (src is File)) {
            loadGifOnMainThread(sdkInstance, context, imageView, src, defaultBorder, radius)
        } else if (!isGifImage && (src is Bitmap)) {
            // The bitmap is wrapped in a rounded drawable before being set, and the border is
            // applied afterwards.
            val drawable = context.resources.getRoundedDrawableForBitmap(src, radius)
            imageView.setImageDrawable(drawable)
            imageView.applyViewBorders(defaultBorder, sdkInstance.logger)
        } else if (!isGifImage && (src is Drawable)) {
            val drawable = context.resources.getRoundedDrawableForDrawable(src, radius)
            imageView.setImageDrawable(drawable)
            imageView.applyViewBorders(defaultBorder, sdkInstance.logger)
        }
    }
    if (CoreUtils.isMainThread()) {
        imageLoadTask.invoke()
    } else {
        CoreUtils.postOnMainThread(imageLoadTask)
    }
}

/**
 * Always posts, even from the main thread, so the GIF load runs on a later pass of the main
 * looper.
 */
internal fun loadGifOnMainThread(
    sdkInstance: SdkInstance,
    context: Context,
    imageView: ImageView,
    gifFile: File,
    defaultBorder: Border?,
    radius: Float
) {
    CoreUtils.postOnMainThread {
        sdkInstance.logger.log { "loadGifOnMainThread " }
        // If `contextAs` gives no Activity, nothing is loaded and no border is applied; otherwise
        // the work runs inside `checkNotDestroyed` on that activity.
        context.contextAs<Activity>()?.checkNotDestroyed {
            // CenterCrop runs before RoundedCorners, and the radius is truncated to whole pixels,
            // so 12.7 becomes 12. The view's current drawable serves as the placeholder while the
            // GIF loads.
            Glide.with(context)
                .load(gifFile)
                .transform(
                    CenterCrop(),
                    RoundedCorners(radius.toInt())
                )
                .placeholder(imageView.drawable)
                .into(imageView)

            imageView.applyViewBorders(defaultBorder, sdkInstance.logger)
        }
    }
}
