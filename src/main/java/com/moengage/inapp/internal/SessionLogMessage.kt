/*
 * Maps an ordinal from 0 to 28 onto log text for the controller's session, sync and lifecycle
 * work. This covers queued nudge calls, test session restarts, pending work after meta sync
 * success or failure, periodic flush scheduling, stats sync, logout, user state change, app open
 * and clearing data. Any other ordinal returns the bare showNudgeIfPossible prefix.
 */
package com.moengage.inapp.internal

internal class SessionLogMessage(val controller: InAppController, val ordinal: Int) : Function0<String> {
  override fun invoke(): String = when (ordinal) {
    // Ordinals 0 and 20 both belong to showNudgeIfPossible. Ordinal 0 queues the call until a
    // successful sync, while 20 schedules a show request.
    0 -> "InApp_11.2.0_InAppController showNudgeIfPossible() : InApp sync pending. Queueing the call, will be" +
        " processed after sync is successful."
    1 -> "InApp_11.2.0_InAppController terminateAndStartNewSessionIfRequired() : No Session Exists"
    2 -> "InApp_11.2.0_InAppController terminateAndStartNewSessionIfRequired() : Terminating Existing Session and" +
        " Starting new session"
    3 -> "InApp_11.2.0_InAppController onMetaSyncSuccess() : "
    // Ordinals 4 to 7 list the pending calls processed after a successful sync, and 8 and 9 list
    // those still processed after a failed one.
    4 -> "InApp_11.2.0_InAppController onMetaSyncSuccess() : Processing pending showInApp()"
    5 -> "InApp_11.2.0_InAppController onMetaSyncSuccess() : Processing pending getSelfHandledInApp()"
    6 -> "InApp_11.2.0_InAppController onMetaSyncSuccess() : Processing pending getSelfHandledInApps()"
    7 -> "InApp_11.2.0_InAppController onMetaSyncSuccess() : Processing pending session triggered inapps"
    8 -> "InApp_11.2.0_InAppController onMetaSyncFailed() : Processing pending getSelfHandledInApp() call"
    9 -> "InApp_11.2.0_InAppController onMetaSyncFailed() : Processing pending getSelfHandledInApps() call"
    10 -> "InApp_11.2.0_InAppController schedulePeriodicFlushIfRequired() : "
    // The "time: 20" value is literal text inside the message.
    11 -> "InApp_11.2.0_InAppController schedulePeriodicFlushIfRequired() : Scheduling sync," +
        " time: 20"
    12 -> "InApp_11.2.0_InAppController schedulePeriodicFlushIfRequired() : "
    // SessionTriggerTask emits ordinal 13 before queueing the test in-app event sync. It emits
    // ordinal 14, a prefix-only entry, together with the throwable if queueing fails.
    13 -> "InApp_11.2.0_InAppController schedulePeriodicFlushIfRequired() : Will sync data."
    14 -> "InApp_11.2.0_InAppController schedulePeriodicFlushIfRequired() : "
    15 -> "InApp_11.2.0_InAppController syncData() : "
    16 -> "InApp_11.2.0_InAppController syncData() : syncing stats"
    17 -> "InApp_11.2.0_InAppController syncData() : "
    // Ordinal 18 marks a forced logout, which skips the meta sync.
    18 -> "InApp_11.2.0_InAppController onLogoutComplete() : Force Logout, will not sync meta"
    19 -> "InApp_11.2.0_InAppController onUserStateChange() : User State Changed"
    20 -> "InApp_11.2.0_InAppController showNudgeIfPossible() : will schedule a show nudge request."
    21 -> "InApp_11.2.0_InAppController onLogout() : "
    22 -> "InApp_11.2.0_InAppController onAppOpen() : "
    23 -> "InApp_11.2.0_InAppController showSessionTriggeredInAppIfPossible() : "
    24 -> "InApp_11.2.0_InAppController showSessionTriggeredInAppIfPossible() : Sdk Instance is not initialised." +
        " Cannot process showInApp()."
    // Ordinals 24 and 25 give the two reasons showSessionTriggeredInAppIfPossible can stop: an
    // uninitialised SDK, or a pending sync.
    25 -> "InApp_11.2.0_InAppController showSessionTriggeredInAppIfPossible() : InApp sync pending."
    26 -> "InApp_11.2.0_InAppController showSessionTriggeredInAppIfPossible() : "
    27 -> "InApp_11.2.0_InAppController clearData() : "
    28 -> "InApp_11.2.0_InAppController clearData() : "
    else -> "InApp_11.2.0_InAppController showNudgeIfPossible() : "
  }
}
