/*
 * Maps a numeric class id to a fixed log message prefix that names a core component and method, so
 * the text is built only when invoked. The class is a Function0<String>, the same shape as the
 * message lambdas passed to the logger in UserStateNotifier. Several ids share identical text, and
 * every id without its own branch falls back to one default message.
 */
package com.moengage.core.internal.notifier.state

/**
 * The owner argument is not stored or read; only classId decides the output.
 */
internal class CoreStateLogMessage(
    owner: Any?,
    val classId: Int
) : Function0<String> {

    override fun invoke(): String {
        // Each branch returns directly, so the when is used as a statement; for example, classId 4
        // yields the onEventTracked prefix, while 2 and 3 both yield the same notifyObservers
        // prefix.
        when (classId) {
            0 -> {
                return "Core_StateNotifier addObserver() : "
            }

            1 -> {
                return "Core_InitialisationHandler updatePlatformInfoCache() : "
            }

            2 -> {
                return "Core_ActionNotifier notifyObservers() : "
            }

            3 -> {
                return "Core_ActionNotifier notifyObservers() : "
            }

            4 -> {
                return "Core_ActionNotifier onEventTracked() : "
            }

            5 -> {
                return "Core_ActionNotifier onUserAttributeTracked() : "
            }

            // Ids 6 and 8 return the same prefix with an empty method name, and 7 and 9 share the
            // notifyObservers prefix.
            6 -> {
                return "Core_StateNotifier () : "
            }

            7 -> {
                return "Core_StateNotifier notifyObservers() : "
            }

            8 -> {
                return "Core_StateNotifier () : "
            }

            9 -> {
                return "Core_StateNotifier notifyObservers() : "
            }

            10 -> {
                return "Core_StateNotifier onLogoutCompleted() : "
            }

            11 -> {
                return "Core_StateNotifier onLogoutStarted() : "
            }

            // Ids 12 to 28 cover repository methods, most of them under two ids; 23 and 24 differ
            // only in the space before the colon.
            12 -> {
                return "Core_CrashTrackerLocalRepositoryImpl deleteAllCrashData(): "
            }

            13 -> {
                return "Core_CrashTrackerLocalRepositoryImpl deleteAllCrashData(): "
            }

            14 -> {
                return "Core_CrashTrackerLocalRepositoryImpl deleteAllSyncedCrashes(): "
            }

            15 -> {
                return "Core_CrashTrackerLocalRepositoryImpl deleteAllSyncedCrashes(): "
            }

            16 -> {
                return "Core_CrashTrackerLocalRepositoryImpl deleteCrashData(): "
            }

            17 -> {
                return "Core_CrashTrackerLocalRepositoryImpl deleteCrashData(): "
            }

            18 -> {
                return "Core_CrashTrackerLocalRepositoryImpl deleteExpiredSyncedCrashes(): "
            }

            19 -> {
                return "Core_CrashTrackerLocalRepositoryImpl deleteExpiredSyncedCrashes(): "
            }

            20 -> {
                return "Core_CrashTrackerLocalRepositoryImpl getCrashData(): "
            }

            // Only this branch adds text after the method name.
            21 -> {
                return "Core_CrashTrackerLocalRepositoryImpl getCrashData(): Empty Cursor"
            }

            22 -> {
                return "Core_CrashTrackerLocalRepositoryImpl getDataPoints(): "
            }

            23 -> {
                return "Core_CrashTrackerLocalRepositoryImpl isCrashDataSaved() : "
            }

            24 -> {
                return "Core_CrashTrackerLocalRepositoryImpl isCrashDataSaved(): "
            }

            25 -> {
                return "Core_CrashTrackerLocalRepositoryImpl isCrashSynced() : "
            }

            26 -> {
                return "Core_CrashTrackerLocalRepositoryImpl isCrashSynced(): "
            }

            27 -> {
                return "Core_CrashTrackerLocalRepositoryImpl saveCrashData(): "
            }

            28 -> {
                return "Core_CrashTrackerLocalRepositoryImpl saveCrashData(): "
            }

            else -> {
                // Any id not matched above, including negatives and values from 29 upward, gets
                // the storeSyncedCrashData prefix.
                return "Core_CrashTrackerLocalRepositoryImpl storeSyncedCrashData(): "
            }
        }
    }
}
