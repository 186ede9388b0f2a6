/*
 * Builds the tag-prefixed start of an error log line for the notifier, naming the callback by
 * classId.
 */
package com.moengage.core.internal.notifier.action

/**
 * Builds the error log message of [ActionNotifier].
 */
internal class ActionNotifierLogMessageLambda(private val notifier: ActionNotifier,private val classId: Int): Function0<String> {
    override fun invoke(): String {
        // Only classId 0 names onEventTracked, and any other id names onUserAttributeTracked.
        when(classId){
            0 -> {
                return "${notifier.tag} onEventTracked() : "
            }
            else -> {
                return "${notifier.tag} onUserAttributeTracked() : "
            }
        }

    }
}
