/*
 * Builds a log message about one in-app configuration: classId 0 and 1 interpolate f0's full
 * string form, while 2 and any other value use only its campaignId. invoke() returns the finished
 * string.
 */
package com.moengage.inapp.internal

import com.google.android.gms.tasks.zzab
import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta

class UtilsLambda39 private constructor (  // com.moengage.inapp.internal.Utils
    val classId: Int, 
    val f0: InAppConfigMeta
): Function0<Any> {

    /**
     * The owner argument is not kept; only classId and f0 are stored.
     */
    constructor(owner: zzab, f0: InAppConfigMeta, classId: Int) : this(classId, f0)

    constructor(f0: InAppConfigMeta) : this(0, f0)

    override fun invoke(): Any {
        return when (classId) {
            0 -> "InApp_11.2.0_Utils removeProcessingAndVisibleNudgeFromCache() : ${f0}"
            1 -> "InApp_11.2.0_ConfigurationChangeHandler dismissAndReRenderNudgeCampaignsIfRequired() : Re-Rendering Nudge:${f0}"
            2 -> "InApp_11.2.0_ConfigurationChangeHandler showInAppOnConfigurationChange() : ${f0.campaignId} is not supported in current orientation."
            else -> "InApp_11.2.0_ConfigurationChangeHandler clearNudgeInAppConfigCache(): Removing InApp, ${f0.campaignId}"
        }
    }
}
