/*
 * Registers the campaigns-core module with the SDK and, during setup, makes sure each SDK instance
 * has one campaigns core state observer, held in a shared cache keyed by instance id.
 */
package com.moengage.campaigns.core.internal

import android.content.Context
import androidx.annotation.Keep
import com.moengage.campaigns.core.internal.observers.CampaignsCoreStateObserver
import com.moengage.core.internal.BaseModuleHandler
import com.moengage.core.internal.model.ModuleInfo
import com.moengage.core.internal.model.SdkInstance
import com.moengage.platform.internal.logger.PlatformLogLevel

@Keep
internal class CampaignsCoreHandlerImpl : BaseModuleHandler {
    private val tag = "CAMPAIGNS_CORE_2.2.0_CampaignsCoreHandlerImpl"

    /**
     * A new single-entry list is built on every read.
     */
    override val moduleInfo: List<ModuleInfo>
        get() = listOf(
            ModuleInfo(
                "campaigns-core",
                "2.2.0",
                true
            )
        )

    override fun setup(context: Context, sdkInstance: SdkInstance) {
        try {
            sdkInstance.logger.print { "$tag setup(): " }
            sdkInstance.logger.print { "setup(): initialising campaigns core state observer" }
            // One state observer per SDK instance
            CampaignsCoreStateObserver.stateObserverCache.getOrPut(sdkInstance.instanceMeta.instanceId) {
                CampaignsCoreStateObserver(context, sdkInstance)
            }
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "$tag setup(): " }
        }
    }
}
