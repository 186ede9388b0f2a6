/*
 * Builds a log line on demand for the notifier, with its tag and the tracked data map; classId
 * picks the callback name.
 */
package com.moengage.core.internal.notifier.action

import com.moengage.core.internal.collection.impl.DataMapImpl

/**
 * Builds the log message of [ActionNotifier] that carries the tracked data.
 */
internal class ActionNotifierEventLambda(private val notifier: ActionNotifier,private val data: DataMapImpl,private val classId: Int): Function0<String> {
    override fun invoke(): String {
        // Only classId 0 gives the event wording, and every other id gives the user attribute
        // wording.
        when(classId){
            0 -> {
                return "${notifier.tag} onEventTracked() : Data: $data"
            }
            else -> {
                return "${notifier.tag} onUserAttributeTracked() : Data: $data"
            }
        }

    }
}
