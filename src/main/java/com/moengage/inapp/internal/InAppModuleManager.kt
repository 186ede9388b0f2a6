package com.moengage.inapp.internal

import android.app.Activity
import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.action.ActionNotifier
import com.moengage.inapp.internal.observers.InAppStateObserver
import com.moengage.core.internal.logger.Logger
import com.moengage.inapp.internal.repository.InAppGlobalCache
import com.moengage.inapp.model.enums.InAppPosition
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Module-wide in-app state shared by every SDK instance: the activity in-apps are shown on, and the
 * nudge positions being processed or shown on each activity.
 */
internal object InAppModuleManager {

    private const val TAG = "InApp_11.2.0_InAppModuleManager"

    /**
     * The foreground activity; held weakly so a finished activity is not kept alive.
     */
    @Volatile
    var currentActivity: WeakReference<Activity>? = null

    /**
     * Whether showInApp() has been called for each instance id since the app came to the
     * foreground.
     */
    val showInAppStateForInstanceCache: MutableMap<String, Boolean> = ConcurrentHashMap()

    /**
     * Nudge positions being rendered, by activity name.
     */
    val processingNonIntrusiveNudgePositions: MutableMap<String, MutableSet<InAppPosition>> = ConcurrentHashMap()

    /**
     * Nudge positions shown, by activity name.
     */
    val visibleNonIntrusiveNudgePositions: MutableMap<String, MutableSet<InAppPosition>> = ConcurrentHashMap()

    /**
     * The activity each processing nudge campaign is rendered on, by campaign id.
     */
    val processingNudgeCampaignActivityMap: MutableMap<String, String> = ConcurrentHashMap()

    @get:JvmName("activityOrNull")
    val activity: Activity?
        get() = currentActivity?.get()

    fun getActivity(): Activity? = activity

    @get:JvmName("currentActivityNameOrNull")
    val currentActivityName: String?
        get() = activity?.javaClass?.name

    fun getCurrentActivityName(): String? = currentActivityName

    @get:JvmName("notNullCurrentActivityNameValue")
    val notNullCurrentActivityName: String
        get() = currentActivityName ?: ""

    fun getNotNullCurrentActivityName(): String = notNullCurrentActivityName

    /**
     * Makes [activity] the one in-apps are shown on. A resumed activity always takes the place;
     * a started one only when no other activity holds it.
     */
    fun registerActivity(isResumed: Boolean, activity: Activity?) {
        if (activity == null) return
        Logger.v("$TAG registerActivity() : ${activity.javaClass.name}, resumed: $isResumed")
        if (isResumed || currentActivity?.get() == null) {
            currentActivity = WeakReference(activity)
        }
    }

    /**
     * Drops the nudge state and the campaigns to show again of a destroyed activity, unless it is only being recreated for a
     * configuration change.
     */
    fun onActivityDestroyed(activityName: String, changingConfig: Boolean) {
        Logger.v("$TAG onActivityDestroyed() : $activityName, changing configurations: $changingConfig")
        if (changingConfig) return
        clearNudgesCache(activityName, false)
        InAppGlobalCache.clearActivity(activityName)
    }

    /**
     * Clears the nudge positions of [activityName]; the visible ones only when [clearVisible].
     */
    fun clearNudgesCache(activityName: String, clearVisible: Boolean) {
        Logger.v("$TAG clearNudgesCache() : Activity name: $activityName")
        processingNonIntrusiveNudgePositions.remove(activityName)
        if (clearVisible) {
            visibleNonIntrusiveNudgePositions.remove(activityName)
        }
        processingNudgeCampaignActivityMap.entries.removeAll { it.value == activityName }
    }

    fun addProcessingNudgePosition(position: InAppPosition, activityName: String) {
        Logger.v(NudgeLogMessage(position, activityName, 2).invoke())
        processingNonIntrusiveNudgePositions.getOrPut(activityName) { ConcurrentHashMap.newKeySet() }.add(position)
    }

    fun removeProcessingNudgePosition(position: InAppPosition, activityName: String) {
        processingNonIntrusiveNudgePositions[activityName]?.remove(position)
    }

    fun removeProcessingNudgeCampaignActivity(campaignId: String) {
        processingNudgeCampaignActivityMap.remove(campaignId)
    }

    /**
     * The app went to the background: showInApp() has to be called again for the next
     * foreground.
     */
    fun onAppBackground() {
        try {
            Logger.v(LogMessage(12).invoke())
            Logger.v(LogMessage(14).invoke())
            showInAppStateForInstanceCache.clear()
        } catch (e: Throwable) {
            Logger.e(LogMessage(13).invoke(), e)
        }
    }

    /**
     * Clears everything the module holds; used when the SDK is de-initialised.
     */
    fun clearCachedData() {
        try {
            currentActivity = null
            showInAppStateForInstanceCache.clear()
            processingNonIntrusiveNudgePositions.clear()
            visibleNonIntrusiveNudgePositions.clear()
            processingNudgeCampaignActivityMap.clear()
        } catch (e: Throwable) {
            Logger.e(LogMessage(9).invoke(), e)
        }
    }

    /**
     * Starts the module for [sdkInstance]: its state observer joins the instance's app, user and
     * SDK state notifiers (through the observer cache) and its action notifier, once per instance.
     */
    fun initialiseModule(context: Context, sdkInstance: SdkInstance) {
        InAppStateObserver.stateObserver.getOrPut(sdkInstance.instanceMeta.instanceId) {
            Logger.v("$TAG initialiseModule() : ${sdkInstance.instanceMeta.instanceId}")
            InAppStateObserver(context.applicationContext, sdkInstance).also { observer ->
                ActionNotifier.getActionNotifier(sdkInstance).addObserver(observer)
            }
        }
    }
}
