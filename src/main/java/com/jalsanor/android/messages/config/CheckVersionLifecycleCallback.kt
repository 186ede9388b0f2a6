package com.jalsanor.android.messages.config

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.api.ApiService
import com.jalsanor.android.messages.authentication.UpdateRequiredException
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.utilities.JJLog

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Counts started activities to see the app come to the foreground, and then checks that this
 * version is still allowed; when it is not, the update screen replaces the task.
 */
class CheckVersionLifecycleCallback(
    private val apiService: ApiService,
    private val firebaseCrashlytics: FirebaseCrashlytics
) : Application.ActivityLifecycleCallbacks {

    /** 1 after an increment means no other activity was visible. */
    private var startedActivitiesCount = 0
    private var lastStoppedActivity: String? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        firebaseCrashlytics.log("${JJLog.getNormalizedTag(activity.javaClass.simpleName)} onActivityCreated. savedState = $savedInstanceState")
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivitiesCount++
        // Only the step from 0 to 1 started activities checks, and only when the activity coming
        // back is the one stopped last (or on the first start).
        if (startedActivitiesCount != 1) return
        val last = lastStoppedActivity
        if (last != null && !last.equals(activity.componentName.className, ignoreCase = true)) return
        // The update screen itself is never blocked, or it would keep relaunching itself.
        if (activity is UpdateRequiredActivity) return

        apiService.checkAppVersion()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // we are ok
            }, { throwable ->
                // Other errors are ignored.
                if (throwable is UpdateRequiredException) {
                    UpdateRequiredActivity.launchNoHistory(activity)
                    activity.finish()
                }
            })
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        lastStoppedActivity = activity.componentName.className
        startedActivitiesCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
