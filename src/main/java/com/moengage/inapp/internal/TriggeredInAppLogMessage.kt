/*
 * Returns one of a fixed set of log strings, picked by an integer id, as a Function0 whose text is
 * produced when invoke is called. The secondary constructor only forwards the id, so an instance
 * holds nothing but classId and two instances with the same id give the same text. The strings
 * name call sites in the in-app utilities, the push-to-in-app handler and the triggered in-app
 * handler.
 */
package com.moengage.inapp.internal

/** @suppress */
class TriggeredInAppLogMessage(val classId: Int) : Function0<Any> {

  /**
   * obj is ignored. Only classId affects the message.
   */
  constructor(obj: Any?, classId: Int) : this(classId)

  /**
   * Maps classId 0 to 28 to fixed log messages, and every other value, including negatives, falls
   * to the bare loadImage prefix. Several entries end in ":" with nothing after it, so they name
   * the call site and add no detail. All entries are constant, so repeated calls return equal
   * strings.
   */
  override fun invoke(): Any {
    when (classId) {
      // Ids 0 and 22 both name isCampaignValidInContext: 0 reports a valid context and 22 is only
      // the prefix.
      0 -> return "InApp_11.2.0_Utils isCampaignValidInContext() : campaign context is valid"
      1 -> return "InApp_11.2.0_PushToInAppHandler getTestInAppDataFromPushPayload() : New TestInApp Meta"
      2 -> return "InApp_11.2.0_PushToInAppHandler getTestInAppDataFromPushPayload() : Legacy meta"
      // Ids 3, 11, 13 and 16 all carry the onSdkInitialised prefix, so a caller tells these
      // outcomes apart only by the id it passes.
      3 ->
          return "InApp_11.2.0_TriggeredInAppHandler onSdkInitialised() : "
      4 -> return "InApp_11.2.0_TriggeredInAppHandler showTriggeredInAppIfPossible() : "
      5 ->
          return "InApp_11.2.0_TriggeredInAppHandler onMetaSyncCompleted() : "
      6 -> return "InApp_11.2.0_TriggeredInAppHandler onAppOpen() : "
      7 -> return "InApp_11.2.0_TriggeredInAppHandler onAppOpen() : will try to process sdk initialisation"
      // Ids 8, 9, 10 and 12 share the onCampaignEvaluationSuccess prefix, and 14 and 15 share the
      // onCampaignEvaluationFailed one.
      8 -> return "InApp_11.2.0_TriggeredInAppHandler onCampaignEvaluationSuccess() : Module not enabled, not processing further"
      9 -> return "InApp_11.2.0_TriggeredInAppHandler onCampaignEvaluationSuccess() : User not on app, logging failure."
      10 -> return "InApp_11.2.0_TriggeredInAppHandler onCampaignEvaluationSuccess() : InApp meta not synced, adding campaigns to pending list"
      11 -> return "InApp_11.2.0_TriggeredInAppHandler onSdkInitialised() : SDK initialisation already processed"
      12 -> return "InApp_11.2.0_TriggeredInAppHandler onCampaignEvaluationSuccess() : "
      13 -> return "InApp_11.2.0_TriggeredInAppHandler onSdkInitialised() : module not enabled"
      14 -> return "InApp_11.2.0_TriggeredInAppHandler onCampaignEvaluationFailed() : stats logging not required"
      15 -> return "InApp_11.2.0_TriggeredInAppHandler onCampaignEvaluationFailed() : "
      16 -> return "InApp_11.2.0_TriggeredInAppHandler onSdkInitialised() : processing SDK initialisation"
      // Ids 17 and 18 cover the pending campaigns path and 19 and 20 the pending events path; the
      // first of each pair is the bare prefix.
      17 -> return "InApp_11.2.0_TriggeredInAppHandler processPendingCampaignsIfAny() : "
      18 -> return "InApp_11.2.0_TriggeredInAppHandler processPendingCampaignsIfAny() : will process all pending campaign"
      19 -> return "InApp_11.2.0_TriggeredInAppHandler processPendingEventsIfAny() : processing pending trigger events"
      20 -> return "InApp_11.2.0_TriggeredInAppHandler processPendingEventsIfAny() : "
      21 -> return "InApp_11.2.0_TriggeredInAppHandler deleteData() : "
      22 ->
          return "InApp_11.2.0_Utils isCampaignValidInContext() : "
      23 ->
          return "InApp_11.2.0_Utils getTestInAppMeta() :"
      24 ->
          return "InApp_11.2.0_Utils getTestInAppCampaign() :"
      25 -> return "InApp_11.2.0_Utils updateTestInAppCampaignIfExists() : Test Campaign not found in Meta Response"
      26 ->
          return "InApp_11.2.0_Utils loadImage () : src is Bitmap"
      27 ->
          return "InApp_11.2.0_Utils loadImage () : src is Gif"
      28 ->
          return "InApp_11.2.0_Utils loadImage () : completed"
      else -> return "InApp_11.2.0_Utils loadImage () : "
    }
  }

}
