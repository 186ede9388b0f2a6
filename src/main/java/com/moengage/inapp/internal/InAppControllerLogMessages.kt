/*
 * Maps an ordinal onto a fixed log line for the in-app controller. The lines cover test in-app
 * sessions, sync and reset, periodic flush shutdown, cancelling scheduled campaigns, session
 * expiry and the show paths for triggers, push, nudges and in-apps. Each instance holds one
 * ordinal and returns the same text on every invoke. Ordinals 0 through 28 have their own branch,
 * and any other value returns the bare showInAppIfPossible prefix.
 */
package com.moengage.inapp.internal

internal class InAppControllerLogMessages(val controller: InAppController, val ordinal: Int) : Function0<String> {
  /**
   * The ordinal fixes the method name and the reason that appear in the text. For example, ordinal
   * 25 yields the null-activity message and ordinal 40 falls to the generic prefix.
   */
  override fun invoke(): String = when (ordinal) {
    0 -> "InApp_11.2.0_InAppController clearTestInAppSession() : Clearing TestInApp Session Data"
    // Ordinals 1 and 2 produce identical text, so the message alone does not tell these two call
    // sites apart.
    1 -> "InApp_11.2.0_InAppController syncAndResetData() : "
    2 -> "InApp_11.2.0_InAppController syncAndResetData() : "
    // Several entries end with " : " and carry nothing beyond the method name. In
    // SessionTriggerTask, a prefix-only entry is the one paired with a caught throwable.
    3 -> "InApp_11.2.0_InAppController removeContextBasedInAppsIfRequired() : activity instance can't be null "
    4 -> "InApp_11.2.0_InAppController removeContextBasedInAppsIfRequired() : "
    // Ordinals 5 through 9 follow the handleTestInAppSession steps in order. Those steps are:
    // already processed, checking, none available, expired, and updated in cache.
    5 -> "InApp_11.2.0_InAppController handleTestInAppSession() : Test InApp Session Initialization already processed"
    6 -> "InApp_11.2.0_InAppController handleTestInAppSession() : Check test InApp session if exists"
    7 -> "InApp_11.2.0_InAppController handleTestInAppSession() : Test InApp session not available, returning"
    8 -> "InApp_11.2.0_InAppController handleTestInAppSession(): Test InApp Session Expired, terminating the session"
    9 -> "InApp_11.2.0_InAppController handleTestInAppSession() : Test InApp session Updated to Cache"
    10 -> "InApp_11.2.0_InAppController clearTestInAppSession() : Test InApp Session cleared"
    11 -> "InApp_11.2.0_InAppController shutDownPeriodicFlush() : "
    12 -> "InApp_11.2.0_InAppController shutDownPeriodicFlush() : Shutting down scheduler."
    13 -> "InApp_11.2.0_InAppController cancelScheduledCampaigns(): will try to cancel the scheduled in-app campaigns"
    14 -> "InApp_11.2.0_InAppController cancelScheduledCampaigns():"
    15 -> "InApp_11.2.0_InAppController onSessionExpired(): Test InApp Session Expired, terminating the session"
    16 -> "InApp_11.2.0_InAppController onSessionExpired() : Terminating Test InApp Session "
    17 -> "InApp_11.2.0_InAppController onSessionExpired() : Test InApp Session Termination Task Executed "
    18 -> "InApp_11.2.0_InAppController cancelScheduledCampaign(): "
    19 -> "InApp_11.2.0_InAppController showTriggerInAppIfPossible() : "
    20 -> "InApp_11.2.0_InAppController showInAppFromPush() : "
    21 -> "InApp_11.2.0_InAppController showInAppFromPush() : "
    22 -> "InApp_11.2.0_InAppController showInAppIfPossible() : "
    // Ordinals 23 and 24 share the uninitialised-SDK reason but name different entry points:
    // showNudge() and showInApp().
    23 -> "InApp_11.2.0_InAppController showNudgeIfPossible() : Sdk Instance is not initialised. Cannot process showNudge()."
    24 -> "InApp_11.2.0_InAppController showInAppIfPossible() : Sdk Instance is not initialised. Cannot process showInApp()."
    25 -> "InApp_11.2.0_InAppController showInAppIfPossible() : Cannot show in-app, activity is null"
    // The text states the rule that a deferred show runs only when the orientation matches the one
    // seen on the first show call for the current screen.
    26 -> "InApp_11.2.0_InAppController showInAppIfPossible() :  showInApp() cannot processed, will be processed only when the current orientation is same as the orientation when the in-app show method was called for the first time on the current screen."
    27 -> "InApp_11.2.0_InAppController showInAppIfPossible() : Another in-app visible, cannot show campaign"
    // Ordinal 28 reports a pending sync on the showInAppIfPossible path, while the else branch
    // below carries no reason.
    28 -> "InApp_11.2.0_InAppController showInAppIfPossible() : InApp sync pending."
    else -> "InApp_11.2.0_InAppController showInAppIfPossible() : "
  }
}
