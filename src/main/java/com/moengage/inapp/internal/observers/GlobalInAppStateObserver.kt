/*
 * Feeds activity lifecycle and app background notifications into the in-app module. A created
 * activity has its nudge cache cleared. A started activity is registered and its screen
 * orientation is compared with the last one recorded, and a change re-renders the nudges and
 * general campaign last shown. A resumed activity is registered again, a stopped host activity is
 * dropped, and a destroyed activity is handed to a background executor. State is shared through
 * InAppModuleManager, InAppGlobalCache and a lazily created ConfigurationChangeHandler singleton,
 * whose cache maps activity class names to orientations.
 */
package com.moengage.inapp.internal.observers

import android.app.Activity
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.notifier.activitystate.ActivityState
import com.moengage.core.internal.notifier.activitystate.ActivityStateData
import com.moengage.core.internal.notifier.activitystate.ActivityStateObserver
import com.moengage.core.internal.notifier.appstate.AppState
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.inapp.internal.ConfigurationChangeHandler
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.repository.InAppGlobalCache
import com.moengage.platform.internal.resources.PlatformResources

internal class GlobalInAppStateObserver : AppStateObserver, ActivityStateObserver {

    companion object {
        private const val TAG = "InApp_11.2.0_GlobalInAppStateObserver"
        /**
         * Reset to false by removeGlobalStateObserver under the companion object's lock; nothing
         * in this class reads it.
         */
        var isInitialized: Boolean = false

        fun removeGlobalStateObserver() {
            Logger.v("$TAG removeGlobalStateObserver() : ")
            synchronized(this) {
                isInitialized = false
            }
        }
    }

    /**
     * Each lifecycle branch bails out when shouldHandleAsync is true, so only synchronous
     * notifications reach the in-app module. Because run is inline, each return leaves
     * onStateChange itself. Anything thrown synchronously, including from the private handlers, is
     * logged by the catch below and not rethrown.
     */
    override fun onStateChange(data: ActivityStateData) {
        data.run {
            try {
                Logger.v("$TAG onStateChange() : $this")

                when (data.state) {
                    ActivityState.CREATED -> {
                        if (shouldHandleAsync) {
                            Logger.w("$TAG onStateChange(): operation not supported with param $shouldHandleAsync ")
                            return
                        }
                        Logger.v("$TAG onStateChange() : onCreate")
                        // A missing name throws, and the catch below logs it, so the cache is left
                        // uncleared.
                        val activityName = data.data.getString("activityName")
                            ?: throw IllegalArgumentException("Activity name is null, no need to further processing")
                        Logger.v("$TAG onStateChange() : Clearing nudges cache for activity: $activityName")
                        InAppModuleManager.clearNudgesCache(activityName, true)
                    }
                    ActivityState.STARTED -> {
                        if (shouldHandleAsync) {
                            Logger.w("$TAG onStateChange(): operation not supported with param $shouldHandleAsync ")
                            return
                        }
                        Logger.v("$TAG onStateChange() : onStart")
                        onStart(getActivityReference(data))
                    }
                    ActivityState.RESUMED -> {
                        if (shouldHandleAsync) {
                            Logger.w("$TAG onStateChange(): operation not supported with param $shouldHandleAsync ")
                            return
                        }
                        Logger.v("$TAG onStateChange() : onResume")
                        // Registers the activity like onStart, but with the flag true and without
                        // the orientation check.
                        InAppModuleManager.registerActivity(true, getActivityReference(data))
                    }
                    ActivityState.STOPPED -> {
                        if (shouldHandleAsync) {
                            Logger.w("$TAG onStateChange(): operation not supported with param $shouldHandleAsync ")
                            return
                        }
                        Logger.v("$TAG onStateChange() : onStop")
                        onStop(getActivityReference(data))
                    }
                    ActivityState.DESTROYED -> {
                        if (shouldHandleAsync) {
                            Logger.w("$TAG onStateChange(): operation not supported with param $shouldHandleAsync ")
                            return
                        }
                        Logger.v("$TAG onStateChange() : onDestroy")
                        // A missing reference makes the !! throw, so onDestroy is skipped and only
                        // the log below records it.
                        onDestroy(getActivityReference(data)!!)
                    }
                    else -> Unit
                }
            } catch (e: Throwable) {
                Logger.e("$TAG onStateChange() : ", e)
            }
        }
    }

    /**
     * Only APP_BACKGROUND is acted on; every other app state is ignored.
     */
    override fun onStateChange(data: AppStateData) {
        try {
            Logger.v("$TAG onStateChange() : $data")

            when (data.state) {
                AppState.APP_BACKGROUND -> {
                    Logger.v("$TAG onStateChange() : onAppBackground")
                    InAppModuleManager.onAppBackground()
                }
                else -> Unit
            }
        } catch (e: Throwable) {
            Logger.e("$TAG onStateChange() : ", e)
        }
    }

    private fun onStart(activity: Activity?) {
        InAppModuleManager.registerActivity(false, activity)
        // Double-checked creation: the unlocked read is repeated under the class lock, so two
        // threads starting at once keep a single handler.
        val configurationChangeHandler = ConfigurationChangeHandler.instance
            ?: synchronized(ConfigurationChangeHandler::class.java) {
                val handler = ConfigurationChangeHandler.instance ?: ConfigurationChangeHandler()
                ConfigurationChangeHandler.instance = handler
                handler
            }
        Logger.v("$TAG onStart() : Handling configuration change")
        // Uses the module's registered activity rather than the argument; when none is registered,
        // no orientation is recorded.
        val currentActivity = InAppModuleManager.getActivity() ?: return

        Logger.v("$TAG onStart() : Activity Name: ${currentActivity.javaClass.name}")
        Logger.v("$TAG onStart() : Orientation: ${currentActivity.resources.configuration.orientation}")

        val activityName = currentActivity.javaClass.name
        // -1 means no orientation has been stored yet, so an activity's first start never
        // re-renders. For example, stored 1 and current 2 triggers a re-render, while stored -1 or
        // stored 2 with current 2 does not.
        val oldOrientation = configurationChangeHandler.cache.orientationMap[activityName] ?: -1
        val newOrientation = currentActivity.resources.configuration.orientation
        // Orientation changed since the activity was last started, re-render the campaigns shown on it
        if (oldOrientation != -1 && oldOrientation != newOrientation) {
            Logger.v("$TAG onStart() : Configuration changed")
            Logger.v("$TAG onStart() : Re-rendering campaigns shown before the configuration change")
            val lastShownMeta = InAppGlobalCache.lastShownNudges[activityName].orEmpty()
            for (meta in lastShownMeta) {
                // A nudge whose SDK instance is gone is skipped, and later nudges in the list
                // are still re-rendered.
                val instanceForAppId = SdkInstanceManager.getInstanceForAppId(meta.instanceId) ?: continue

                // Each nudge is posted separately to the main thread, whereas the general campaign
                // below is re-rendered directly on the calling thread.
                CoreUtils.postOnMainThread {
                    configurationChangeHandler.reRenderInAppWhenDecorSettled(currentActivity, instanceForAppId, meta)
                }
            }
            // The general campaign is re-rendered only if its SDK instance still exists.
            InAppGlobalCache.lastShownGeneralCampaign?.let {
                val instance = SdkInstanceManager.getInstanceForAppId(it.instanceId)
                if (instance != null) {
                    configurationChangeHandler.reRenderInAppWhenDecorSettled(currentActivity, instance, it)
                }
            }
        }

        try {
            // Written only after the comparison above, so the next start of this activity compares
            // against this value. If the write fails, both last-shown caches are emptied, so no
            // later start re-renders from them.
            val orientation = currentActivity.resources.configuration.orientation
            configurationChangeHandler.cache.orientationMap[activityName] = orientation
            Logger.v("$TAG onStart() : Configuration set for activity: $activityName, orientation: $orientation")
        } catch (e: Throwable) {
            Logger.e("$TAG onStart() : Exception while setting the initial configuration", e)
            InAppGlobalCache.lastShownGeneralCampaign = null
            InAppGlobalCache.lastShownNudges.clear()
        }
    }

    private fun onStop(activity: Activity?) {
        try {
            Logger.v("$TAG onStop() : Activity name: ${activity?.localClassName}")

            // Only the registered host is cleared; stopping any other activity leaves the
            // reference in place.
            val currentActivity = InAppModuleManager.currentActivity?.get()
            if (currentActivity == activity) {
                Logger.v("$TAG onStop() : Host Activity stopped")
                InAppModuleManager.currentActivity = null
            }
        } catch (e: Throwable) {
            Logger.e("$TAG onStop() : ", e)
        }
    }

    private fun onDestroy(activity: Activity) {
        val activityName = activity.javaClass.name
        // Only the name and the flag are captured for the executor task, never the Activity
        // itself. Both are read here, on the calling thread, before the hand-off.
        val changingConfig = activity.isChangingConfigurations
        Logger.v("$TAG onDestroy() : Activity: $activityName, changing configurations: $changingConfig")
        PlatformResources.getExecutor().execute {
            InAppModuleManager.onActivityDestroyed(
                activityName = activityName,
                changingConfig = changingConfig
            )
        }
    }

    private fun getActivityReference(data: ActivityStateData): Activity? {
        // A missing key or null value yields null. A value of another type throws
        // ClassCastException, which onStateChange logs.
        return data.data.map["activityInstance"] as Activity?
            ?: run {
                Logger.v("Activity reference is null, no need to further processing")
                null
            }
    }
}
