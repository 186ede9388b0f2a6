/*
 * Supplies a value chosen by an integer kind, and builds it only when invoke is called. Most kinds
 * return a fixed label with the flag's "true" or "false" text appended. Kind 3 returns the bare
 * Boolean. Kinds 4 to 9 return a FrequencyCappingEvaluationStatus. The return type is Any because
 * these results have different types.
 */
package com.moengage.inapp.internal

import com.moengage.inapp.internal.model.enums.EvaluationStatusCode
import com.moengage.inapp.internal.model.frequencycapping.FrequencyCappingEvaluationStatus
import com.moengage.inapp.internal.model.frequencycapping.FrequencyData

internal class BooleanLogMessage(val kind: Int, val bool: Boolean) : Function0<Any> {
    override fun invoke(): Any {
        // Any kind outside 0 to 14, negative values included, falls to the last branch instead of
        // failing.
        return when (kind) {
            0 -> "InApp_11.2.0_Utils canShowInApp() : Can show InApp? " + bool
            1 -> "Core_ReportsManager backgroundSync() : Did report add succeed for all instances? " + bool
            2 -> "Core_ReportsManager batchAndSyncData() : isAsync: " + bool
            // The flag is returned boxed as a Boolean, not as text, so callers must not assume a
            // String result.
            3 -> bool
            // Kinds 4 to 9 each put the flag into a different FrequencyData slot: 9 uses the
            // first, 7 the second, 5 the third, 8 the fourth, 6 the fifth and 4 the sixth. A false
            // flag writes 1 and a true flag writes 0. For example, kind 4 with false gives
            // (0,0,0,0,0,1), and with true it gives all zeros. Each kind also pairs with its own
            // status code.
            4 -> FrequencyCappingEvaluationStatus(FrequencyData(0, 0, 0, 0, 0, if (!bool) 1 else 0), EvaluationStatusCode.FREQUENCY_CAPPING_ANY_TAGS_LIMIT_REACHED)
            5 -> FrequencyCappingEvaluationStatus(FrequencyData(0, 0, if (!bool) 1 else 0, 0, 0, 0), EvaluationStatusCode.FREQUENCY_CAPPING_SCREEN_LOAD_TRIGGER_LIMIT_REACHED)
            6 -> FrequencyCappingEvaluationStatus(FrequencyData(0, 0, 0, 0, if (!bool) 1 else 0, 0), EvaluationStatusCode.FREQUENCY_CAPPING_ALL_TAGS_LIMIT_REACHED)
            7 -> FrequencyCappingEvaluationStatus(FrequencyData(0, if (!bool) 1 else 0, 0, 0, 0, 0), EvaluationStatusCode.FREQUENCY_CAPPING_SESSION_START_TRIGGER_LIMIT_REACHED)
            8 -> FrequencyCappingEvaluationStatus(FrequencyData(0, 0, 0, if (!bool) 1 else 0, 0, 0), EvaluationStatusCode.FREQUENCY_CAPPING_CUSTOM_EVENT_TRIGGER_LIMIT_REACHED)
            9 -> FrequencyCappingEvaluationStatus(FrequencyData(if (!bool) 1 else 0, 0, 0, 0, 0, 0), EvaluationStatusCode.FREQUENCY_CAPPING_ALL_CAMPAIGNS_LIMIT_REACHED)
            10 -> "InApp_11.2.0_InAppController updateSessionTerminationInProgressState(): " + bool
            11 -> "InApp_11.2.0_InAppModuleManager updateInAppVisibility(): Visibility State: " + bool
            12 -> "InApp_11.2.0_SystemBarInsetsHelper isStatusBarVisible() : " + bool
            13 -> "InApp_11.2.0_SystemBarInsetsHelper isNavigationBarVisible() : " + bool
            14 -> "InApp_11.2.0_ViewEngineUtils updateTextSizeOnFocusChange() : hasFocus:" + bool
            else -> "PushBase_10.1.0_PermissionHandler checkNotificationPermissionState(): isNotificationEnabled = " + bool
        }
    }

    // The controller is not used; this overload always builds kind 10.
    constructor(controller: InAppController, bool: Boolean) : this(10, bool)
}
