/*
 * Gives lazy, one-time access to the campaigns core handler, or null when it cannot be created.
 */
package com.moengage.core.internal.campaignscore

import com.moengage.campaigns.core.internal.CampaignsCoreHandlerImpl
import com.moengage.core.LogLevel
import com.moengage.core.internal.logger.Logger

internal object CampaignsCoreManager {

    /**
     * Provides an instance of CampaignsCoreHandlerImpl
     */
    val handler by lazy {
        try {
            CampaignsCoreHandlerImpl::class.java.newInstance() as? CampaignsCoreHandlerImpl
        } catch (e: Throwable) {
            Logger.print(LogLevel.INFO) { "Core_CampaignsCoreManager loadHandler() : CampaignsCore module not found" }
            null
        }
    }
}
