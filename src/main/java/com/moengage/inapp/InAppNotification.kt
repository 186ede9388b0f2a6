package com.moengage.inapp

import android.app.Activity
import android.content.Context
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.logger.Logger
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.InAppInstanceProvider

/**
 * Entry point of the in-app module: [showInApp] registers the shown activity, syncs the live
 * in-app campaigns of the instance with the server and shows the eligible one on the activity.
 */
public class InAppNotification private constructor() {

    @JvmOverloads
    fun showInApp(context: Context, appId: String? = null) {
        val sdkInstance = SdkInstanceManager.getInstanceForAppId(appId)
        if (sdkInstance == null) {
            Logger.w("InApp_InAppNotification showInApp() : Sdk Instance is not initialised. Cannot process showInApp().")
            return
        }
        if (context is Activity) InAppModuleManager.registerActivity(true, context)
        val appContext = context.applicationContext
        sdkInstance.taskHandler.executeRunnable {
            InAppInstanceProvider.getControllerForInstance(sdkInstance).showInAppIfPossible(appContext)
        }
    }

    public companion object {
        private val instance = InAppNotification()

        @JvmStatic
        fun getInstance(): InAppNotification = instance
    }
}
