/*
 * Combines an InAppPosition with a name string into a message chosen by kind, built when invoke is
 * called. Kinds 1 and 2 label the name as an activity, and the rest label it as a campaignId. Any
 * kind above 3 or below 0 gives the removeProcessingNudgeFromCache text.
 */
package com.moengage.inapp.internal

import com.moengage.inapp.model.enums.InAppPosition

class NudgeLogMessage(val position: InAppPosition, val name: String, val kind: Int) : Function0<String> {
    override fun invoke(): String {
        return when (kind) {
            0 -> "InApp_11.2.0_Utils removeProcessingAndVisibleNudgeFromCache() : position: " + position + " campaignId: " + name
            1 -> "InApp_11.2.0_InAppModuleManager updateVisibleNudgePosition(): position: " + position + " activity: " + name
            2 -> "InApp_11.2.0_InAppModuleManager addProcessingNudgePosition(): position: " + position + " activity: " + name
            3 -> "InApp_11.2.0_Utils addProcessingNudgeToCache() : position: " + position + " campaignId: " + name
            else -> "InApp_11.2.0_Utils removeProcessingNudgeFromCache() : position: " + position + " campaignId: " + name
        }
    }
}
