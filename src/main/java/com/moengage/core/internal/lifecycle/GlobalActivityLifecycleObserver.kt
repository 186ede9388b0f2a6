/*
 * Counts started activities to tell foreground from background. Each callback goes first to the
 * global notifier and then to the notifier of each instance held by SdkInstanceManager at the time
 * of the call. On the move to the background, a data sync is queued on each instance's own task
 * handler.
 */
package com.moengage.core.internal.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.moengage.core.internal.CoreController
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.global.GlobalState
import com.moengage.core.internal.notifier.activitystate.ActivityState
import com.moengage.core.internal.notifier.activitystate.ActivityStateData
import com.moengage.core.internal.notifier.activitystate.ActivityStateNotifier
import com.moengage.core.internal.notifier.activitystate.GlobalActivityStateNotifier
import com.moengage.core.internal.notifier.appstate.AppState
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.appstate.AppStateNotifier
import com.moengage.core.internal.notifier.appstate.GlobalAppStateNotifier
import com.moengage.core.internal.notifier.appstate.AppStateCacher

/**
 * The application's activity callbacks for the SDK: each change is passed to the activity state
 * observers, the foreground flag follows the started activities and the app state observers
 * learn when the app comes to the foreground or goes to the background; when the last activity
 * stops every instance syncs its stored data points.
 */
public class GlobalActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {

    /**
     * This counts the activities started and not yet stopped; the foreground and background
     * changes are decided from it.
     */
    private var startedActivities = 0

    /**
     * The map holds the activity's class name and the activity itself. The intent's data URI and
     * extras are added only when they are present.
     */
    private fun notifyActivityStateChange(state: ActivityState, activity: Activity) {
        val data = DataMapImpl().apply {
            put(activity.javaClass.name, "activityName")
            put(activity, "activityInstance")
            activity.intent?.data?.let { put(it, "activityIntentUri") }
            activity.intent?.extras?.let { put(it, "activityIntentExtras") }
        }
        val stateData = ActivityStateData(state, false, data)
        // The global notifier gets the change first, with an empty callback. Then each instance's
        // notifier gets the same data object.
        GlobalActivityStateNotifier.cacheAndNotify(stateData) {}
        // getAllInstances returns a copy taken under the manager's lock, so an instance added
        // during this loop does not change it.
        SdkInstanceManager.getAllInstances().values.forEach {
            ActivityStateNotifier.getActivityStateNotifier(it).notifyObservers(stateData)
        }
    }

    private fun notifyAppStateChange(state: AppState) {
        val data = AppStateData(state, DataMapImpl())
        // The app state goes to the global notifier together with an AppStateCacher built from the
        // same data, and then to each instance's notifier.
        GlobalAppStateNotifier.cacheAndNotify(data, AppStateCacher(data))
        SdkInstanceManager.getAllInstances().values.forEach { AppStateNotifier.getAppStateNotifier(it).notifyObservers(data) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        notifyActivityStateChange(ActivityState.CREATED, activity)

    override fun onActivityStarted(activity: Activity) {
        // APP_FOREGROUND fires only on the move from 0 to 1. For example, when A starts the count
        // becomes 1 and the event fires. When B starts later the count becomes 2 and nothing
        // fires. isForeground is set on every start.
        startedActivities++
        GlobalState.isForeground = true
        if (startedActivities == 1) notifyAppStateChange(AppState.APP_FOREGROUND)
        notifyActivityStateChange(ActivityState.STARTED, activity)
    }

    override fun onActivityResumed(activity: Activity) =
        notifyActivityStateChange(ActivityState.RESUMED, activity)

    override fun onActivityPaused(activity: Activity) =
        notifyActivityStateChange(ActivityState.PAUSED, activity)

    override fun onActivityStopped(activity: Activity) {
        // STOPPED is passed on before the count drops, so observers see it while the app still
        // counts as in the foreground.
        notifyActivityStateChange(ActivityState.STOPPED, activity)
        // When switching from A to B, B starts (count 2) before A stops (count 1), so no
        // background event fires. The floor at 0 keeps a stop without a matching start from going
        // negative. With a count of 0 such a stop still fires APP_BACKGROUND.
        startedActivities = (startedActivities - 1).coerceAtLeast(0)
        if (startedActivities > 0) return
        GlobalState.isForeground = false
        notifyAppStateChange(AppState.APP_BACKGROUND)
        // The application context is captured instead of the activity for the queued tasks.
        val appContext = activity.applicationContext
        for (sdkInstance in SdkInstanceManager.getAllInstances().values) {
            // Each instance's sync is queued on that instance's own task handler rather than run
            // inside this callback.
            sdkInstance.taskHandler.executeRunnable { CoreController.getInstance(sdkInstance).syncData(appContext) }
        }
    }

    /**
     * Saving instance state is not passed on to any notifier.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) =
        notifyActivityStateChange(ActivityState.DESTROYED, activity)
}
