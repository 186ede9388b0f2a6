package com.moengage.core.internal.notifier.userstate

/**
 * Builds the log message for logout completion (classId 0) or logout start (any other classId).
 */
internal class LogoutLogMessage(
    private val notifier: UserStateNotifier,
    private val classId: Int
) : () -> String {
    override fun invoke(): String {
        // Any classId other than 0, negatives included, gives the logout-start message.
        return when (classId) {
            0 -> "${notifier.tag} onLogoutCompleted() : "
            else -> "${notifier.tag} onLogoutStarted() : "
        }
    }
}
