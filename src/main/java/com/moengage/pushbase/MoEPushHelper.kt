package com.moengage.pushbase

import android.content.Context
import android.os.Bundle
import com.moengage.core.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.pushbase.internal.PushHelper

/**
 * The push module's public helper, one for the process.
 */
class MoEPushHelper private constructor() {

    /**
     * True only when push_from holds exactly "moengage". Any Throwable from the bundle is recorded
     * and reported as false instead of propagating.
     */
    fun isFromMoEngagePlatform(bundle: Bundle): Boolean {
        return try {
            bundle.containsKey("push_from") && "moengage" == bundle.getString("push_from")
        } catch (e: Throwable) {
            Logger.print(PlatformLogLevel.ERROR, e) { "PushBase_10.1.0_MoEPushHelper isFromMoEngagePlatform() : " }
            false
        }
    }

    /**
     * Asks the user to allow notifications (Android 13 and above) on a screen of the SDK; the
     * request is counted and tracked for every instance.
     */
    fun requestPushPermission(context: Context) {
        PushHelper.getInstance().requestPushPermission(context, mapOf("flow" to "self"))
    }

    companion object {
        @Volatile
        private var instance: MoEPushHelper? = null

        @JvmStatic
        fun getInstance(): MoEPushHelper =
            instance ?: synchronized(MoEPushHelper::class.java) {
                instance ?: MoEPushHelper().also { instance = it }
            }
    }
}
