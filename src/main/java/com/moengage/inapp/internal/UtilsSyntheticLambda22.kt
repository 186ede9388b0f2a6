/*
 * Builds, on demand, one of many log messages or frequency-capping results, chosen by classId and
 * each using the single captured boolean flag. invoke() branches on classId. Ids 0 to 3, 9 and 11
 * to 21 return a message string that embeds the flag. Ids 4 to 8 and 10 return a
 * FrequencyCappingEvaluationStatus whose matching FrequencyData field holds the negated flag. Any
 * other id returns the flag itself as a boxed Boolean. The return type is Any, so callers must
 * know which id they passed in order to cast the result.
 */
package com.moengage.inapp.internal

import com.moengage.inapp.internal.model.enums.EvaluationStatusCode
import com.moengage.inapp.internal.model.frequencycapping.FrequencyCappingEvaluationStatus
import com.moengage.inapp.internal.model.frequencycapping.FrequencyData

/**
 * Both the branch selector and the boolean are fixed at construction, so repeated invoke() calls
 * always take the same branch.
 */
class UtilsSyntheticLambda22 /* synthetic */ constructor(
    val classId: Int,
    val flag: Boolean,
) : Function0<Any> {

    /**
     * Ignores owner and reorders its arguments. Here the flag comes before classId, but in the
     * primary constructor it comes after, so positional calls must match the constructor they
     * target.
     */
    constructor(owner: Any?, flag: Boolean, classId: Int) : this(classId, flag)

    override fun invoke(): Any {
        // Unknown ids, including negative ones, reach the else branch and return the flag instead
        // of failing.
        return when (classId) {
            0 -> "InApp_11.2.0_Utils canShowInApp() : Can show InApp? $flag"
            1 -> "Core_ReportsManager backgroundSync() : Did report add succeed for all instances? $flag"
            2 -> "Core_ReportsManager batchAndSyncData() : isAsync: $flag"
            3 -> "InApp_11.2.0_DeliveryLogger isStatsLoggingEnabled() : $flag"
            // Status branches store the inverse of the flag. For example, classId 4 with flag true
            // gives anyTags = false. The other FrequencyData fields are left to their defaults.
            4 -> FrequencyCappingEvaluationStatus(
                status = EvaluationStatusCode.FREQUENCY_CAPPING_ANY_TAGS_LIMIT_REACHED,
                stats = FrequencyData(anyTags = !flag),
            )
            5 -> FrequencyCappingEvaluationStatus(
                status = EvaluationStatusCode.FREQUENCY_CAPPING_SCREEN_LOAD_TRIGGER_LIMIT_REACHED,
                stats = FrequencyData(anyTriggers = !flag),
            )
            6 -> FrequencyCappingEvaluationStatus(
                status = EvaluationStatusCode.FREQUENCY_CAPPING_ALL_TAGS_LIMIT_REACHED,
                stats = FrequencyData(allTags = !flag),
            )
            7 -> FrequencyCappingEvaluationStatus(
                status = EvaluationStatusCode.FREQUENCY_CAPPING_SESSION_START_TRIGGER_LIMIT_REACHED,
                stats = FrequencyData(allTriggers = !flag),
            )
            8 -> FrequencyCappingEvaluationStatus(
                status = EvaluationStatusCode.FREQUENCY_CAPPING_CUSTOM_EVENT_TRIGGER_LIMIT_REACHED,
                stats = FrequencyData(anyCustomTriggers = !flag),
            )
            9 -> "InApp_11.2.0_Evaluator shouldIgnoreFrequencyCappingCount(): " + "shouldIgnoreFcCount: $flag"
            10 -> FrequencyCappingEvaluationStatus(
                status = EvaluationStatusCode.FREQUENCY_CAPPING_ALL_CAMPAIGNS_LIMIT_REACHED,
                stats = FrequencyData(allCampaigns = !flag),
            )
            11 -> "InApp_11.2.0_InAppController updateSessionTerminationInProgressState(): " + flag
            12 -> "InApp_11.2.0_InAppModuleManager updateInAppVisibility(): Visibility State: " + flag
            13 -> "InApp_11.2.0_SystemBarInsetsHelper isStatusBarVisible() : $flag"
            14 -> "InApp_11.2.0_SystemBarInsetsHelper isNavigationBarVisible() : $flag"
            15 -> "InApp_11.2.0_ViewEngineUtils updateTextSizeOnFocusChange() : hasFocus:$flag"
            16 -> "InApp_11.2.0_WidgetBuilder onFocusChange() : hasFocus: $flag"
            17 -> "InApp_11.2.0_InAppRepository isModuleEnabled() : $flag"
            18 -> "PushBase_10.1.0_NotificationHandler handleNotification() : isReNotification: $flag"
            19 -> "PushBase_10.1.0_PermissionHandler checkNotificationPermissionState():" +
                    " isNotificationEnabled = ${flag}"
            20 -> "TriggerEvaluator_3.0.0_Evaluator hasCampaignSecondaryPathExpired() : " + flag
            21 -> "TriggerEvaluator_3.0.0_Evaluator evaluateEnrichedEvent() : $flag"
            else -> flag
        }
    }
}
