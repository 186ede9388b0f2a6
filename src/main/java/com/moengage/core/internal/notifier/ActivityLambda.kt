package com.moengage.core.internal.notifier

import android.app.Activity
import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.notifier.activitystate.ActivityStateData

/**
 * Lambda bound to an [Activity]: [classId] 0 fills a data map with the activity's details,
 * any other value checks whether cached [ActivityStateData] belongs to the activity.
 */
internal class ActivityLambda(private val activity: Activity, private val classId: Int) : Function1<Any?, Any> {
    override fun invoke(input: Any?): Any {
        when (classId) {
            0 -> {
                val map = input as DataMapImpl
                // Intent data and extras are added only when present, while the class name and the
                // activity instance are always added.
                activity.intent?.data?.let { map.put(it, "activityIntentUri") }
                activity.intent?.extras?.let { map.put(it, "activityIntentExtras") }
                map.put(activity.javaClass.name, "activityName")
                map.put(activity, "activityInstance")
                return Unit
            }
            else -> {
                val cached = input as ActivityStateData
                // Compares with equals against the stored instance, so only state cached for this
                // same activity matches.
                return cached.data.getObject("activityInstance") == activity
            }
        }

    }
}
