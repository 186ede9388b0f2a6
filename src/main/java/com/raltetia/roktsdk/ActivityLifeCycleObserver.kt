package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Application-level Activity tracker that backs [ApplicationStateRepository.currentActivity].
 *
 * Keeps a weak reference to whichever Activity was most recently resumed and clears it
 * when that Activity is destroyed.
 */
object ActivityLifeCycleObserver : Application.ActivityLifecycleCallbacks {
    @Volatile
    private var registered = false

    /**
     * Volatile so a value written by the lifecycle callbacks is seen by readers on other threads.
     */
    @Volatile
    var currentActivity: WeakReference<Activity> = WeakReference(null)

    /**
     * Registers this singleton with the process [application]. Idempotent — only the first
     * call subscribes; subsequent calls return without doing anything.
     */
    fun register(application: Application) {
        if (registered) return
        // The flag is set before subscribing, so later calls return at the check above.
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        // Held weakly so this process-wide singleton never keeps a finished Activity alive.
        currentActivity = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: another Activity may have resumed since, and destroying an older one
        // must not clear the newer reference.
        if (currentActivity.get() === activity) currentActivity = WeakReference(null)
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {}
}
