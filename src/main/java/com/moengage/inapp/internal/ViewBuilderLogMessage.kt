/*
 * Returns a log string chosen by an integer id, as a Function0 whose text is produced when invoke
 * runs. Ids 0 to 12 give Utils messages, and 13 to 28 together with every other id give
 * ViewBuilder messages. All entries are literals except id 4, which also reads the current
 * activity name.
 */
package com.moengage.inapp.internal

/** @suppress */
class ViewBuilderLogMessage(val classId: Int) : Function0<Any> {

  /**
   * classId picks the message, and values above 28 or below 0 give the showGeneralInApp
   * no-suitable-campaign text. Entries ending in ":" carry no detail of their own.
   */
  override fun invoke(): Any {
    when (classId) {
      // Ids 0 and 1 are bare prefixes for removing from and adding to the nudge cache; 6 and 7
      // give the removal's two failure cases.
      0 -> return "InApp_11.2.0_Utils removeProcessingAndVisibleNudgeFromCache() : "
      1 -> return "InApp_11.2.0_Utils addProcessingNudgeToCache() : "
      2 -> return "InApp_11.2.0_Utils loadGifOnMainThread() : loading GIF"
      3 -> return "InApp_11.2.0_Utils isModuleEnabled() : InApp Module is disabled."
      // The current activity name is read when invoke runs, not when the instance is created, so
      // it reflects the activity at logging time.
      4 -> return "InApp_11.2.0_Utils logCurrentInAppState() : Current Activity: " +
              "${InAppModuleManager.getCurrentActivityName()}"
      5 -> return "InApp_11.2.0_Utils getSuitableInApp() : Not active campaigns passed, no suitable campaign."
      6 -> return "InApp_11.2.0_Utils removeProcessingNudgeFromCache() : position cleanup failed"
      7 -> return "InApp_11.2.0_Utils removeProcessingNudgeFromCache() : campaign cleanup failed"
      // The two adjacent literals are joined into one line of text, so the split carries no
      // meaning.
      8 -> return "InApp_11.2.0_Utils isCampaignEligibleForDisplay() : Cannot show in-app, " + "conditions don't satisfy."
      9 -> return "InApp_11.2.0_Utils onSelfHandledAvailable() : Callback is null, cannot pass callback"
      10 -> return "InApp_11.2.0_Utils hasGifSupport() Glide library not found"
      11 -> return "InApp_11.2.0_Utils isCampaignValidInContext() : campaign context is empty"
      12 -> return "InApp_11.2.0_Utils isCampaignValidInContext() : invalid campaign context"
      // Ids 13 and 19 belong to showSessionChangeInApp: 13 is logged on entry and 19 when nothing
      // fits.
      13 ->
        return "InApp_11.2.0_ViewBuilder showSessionChangeInApp() : Will try to show session" + " change inapp"
      14 ->
        return "InApp_11.2.0_ViewBuilder showNudgeInApp() : No Non-intrusive nudges to process"
      // Ids 15 and 17 bracket the nudge filtering, and 16 reports that filtering left nothing. 14
      // applies when there were no nudges to begin with.
      15 ->
        return "InApp_11.2.0_ViewBuilder showNudgeInApp() : filtering nudges start"
      16 ->
        return "InApp_11.2.0_ViewBuilder showNudgeInApp() : filteredCampaignList is empty," +
          " cannot process further."
      17 ->
        return "InApp_11.2.0_ViewBuilder showNudgeInApp() : filtering nudges end"
      18 -> return "InApp_11.2.0_ViewBuilder showNudgeInApp(): "
      19 -> return "InApp_11.2.0_ViewBuilder showSessionChangeInApp() : No suitable campaign found"
      // Ids 20 to 27 follow showTriggeredInApp: 20 to 23 are failure texts, 24 to 26 are the
      // delayed, self-handled and built routes it can take, and 27 is the bare prefix.
      20 -> return "InApp_11.2.0_ViewBuilder showTriggeredInApp() : Can't show InApp"
      21 -> return "InApp_11.2.0_ViewBuilder showTriggeredInApp() : No suitable campaign found."
      22 ->
        return "InApp_11.2.0_ViewBuilder showTriggeredInApp() : Event can't be null for triggered InApp."
      23 ->
        return "InApp_11.2.0_ViewBuilder showTriggeredInApp() : Campaign payload is null"
      24 -> return "InApp_11.2.0_ViewBuilder showTriggeredInApp() : Delayed campaign, scheduling campaign"
      25 -> return "InApp_11.2.0_ViewBuilder showTriggeredInApp() : Self handled campaign, will try to notify listener"
      26 -> return "InApp_11.2.0_ViewBuilder showTriggeredInApp() : Will build in-app."
      27 -> return "InApp_11.2.0_ViewBuilder showTriggeredInApp() : "
      // Id 28 marks the start of showGeneralInApp. Its no-campaign text comes only through the
      // else branch, so a caller passes any id outside 0 to 28 for it, such as 29.
      28 -> return "InApp_11.2.0_ViewBuilder showGeneralInApp() : Will try to show general inapp"
      else -> return "InApp_11.2.0_ViewBuilder showGeneralInApp() : No suitable campaign found"
    }
  }

}
