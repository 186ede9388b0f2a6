/*
 * Builds cache and position log text lazily as a Function0, so the string is formatted only when
 * invoked; classId picks one of five templates, each embedding the position and campaignId.
 */
package com.moengage.inapp.internal

import com.moengage.inapp.model.enums.InAppPosition

/** @suppress */
class NudgeCacheLogMessage(val position: InAppPosition, val campaignId: String, val classId: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        // Any classId other than 0 to 3, including negatives, falls through to the
        // removeProcessingNudgeFromCache text; templates 1 and 2 label campaignId as activity.
        when (classId) {
            0 -> return "InApp_11.2.0_Utils removeProcessingAndVisibleNudgeFromCache() : position: " +
                "$position campaignId: $campaignId"
            1 -> return "InApp_11.2.0_InAppModuleManager updateVisibleNudgePosition(): position: " +
                "$position activity: $campaignId"
            2 -> return "InApp_11.2.0_InAppModuleManager addProcessingNudgePosition(): position: " +
                "$position activity: $campaignId"
            3 -> return "InApp_11.2.0_Utils addProcessingNudgeToCache() : position: " +
                "$position campaignId: $campaignId"
            else -> return "InApp_11.2.0_Utils removeProcessingNudgeFromCache() : position: " +
                "$position campaignId: $campaignId"
        }
    }
}
