/*
 * Turns one campaign payload and a message number into a single log line, building it each time
 * invoke is called. The class is a Function0, so it can be passed where a lazily built message is
 * expected. The message number is fixed at construction, and the three-argument constructor
 * forwards to the primary one. Every branch returns a String, although the declared type is Any.
 */
package com.moengage.inapp.internal

import com.moengage.inapp.internal.model.CampaignPayload

/** @suppress */
internal class CampaignPayloadLogMessage(val payload: CampaignPayload, val classId: Int) :
    Function0<Any> {

    /**
     * obj is dropped. Only payload and classId are kept.
     */
    constructor(obj: Any?, payload: CampaignPayload, classId: Int) : this(payload, classId)

    /**
     * classId picks the message, and any value above 28 or below 0 gives the
     * maximum-nudges-reached message. Most entries interpolate only payload.campaignId. Entries 17
     * and 18 interpolate the whole payload through its toString, entry 12 adds inAppType.name, and
     * entry 26 adds dismissInterval. Entries 17 and 19 to 23 have no InApp_11.2.0 prefix. The
     * payload is read when invoke runs, so later changes to its fields appear in the message.
     */
    override fun invoke(): Any {
        // Numbers are matched exactly. For example, classId 29 or -1 falls to the else branch, so
        // a new entry added at 29 would change the text that is now given for 29.
        when (classId) {
            // Entries 0, 12, 16, 17 and 19 to 23 give the same text as kinds 0, 1, 2, 3 and 4 to 8
            // of CampaignDisplayLogMessage. Rewording one class leaves the other unchanged.
            0 -> return "InApp_11.2.0_Utils requestAccessibilityFocus() : Requesting accessibility focus for" +
                " InApp: ${payload.campaignId}"
            1 -> return "InApp_11.2.0_ActionHandler customAction() : Not a custom Action, ${payload.campaignId}"
            2 -> return "InApp_11.2.0_ActionHandler navigateAction() : Not a navigation action, ${payload.campaignId}"
            3 -> return "InApp_11.2.0_ActionHandler conditionAction() : Not a valid condition action, " +
                "${payload.campaignId}"
            4 -> return "InApp_11.2.0_ActionHandler conditionAction() : Did not find view with id, ${payload.campaignId}"
            5 -> return "InApp_11.2.0_ActionHandler conditionAction() : Given view is not a rating widget, " +
                "${payload.campaignId}"
            6 -> return "InApp_11.2.0_ActionHandler setTextAction() : Not a SetTextAction, ${payload.campaignId}"
            7 -> return "InApp_11.2.0_ActionHandler userInputAction() : Not a valid user input action, " +
                "${payload.campaignId}"
            8 -> return "InApp_11.2.0_ActionHandler requestNotificationPermissionAction() : Not a RequestNotificationAction, " +
                "${payload.campaignId}"
            9 -> return "InApp_11.2.0_ActionHandler userInputAction() : given view is not rating, aborting, " +
                "${payload.campaignId}"
            10 -> return "InApp_11.2.0_ActionHandler navigateToNotificationSettingsAction() : Not a NavigateToSettingsAction, " +
                "${payload.campaignId}"
            11 -> return "InApp_11.2.0_ActionHandler ratingChangeAction() : Not a RatingChangeAction, " +
                "${payload.campaignId}"
            // name is the declared name of the enum constant, so for campaignId c1 the line ends
            // in "data: c1 " followed by that name.
            12 -> return "InApp_11.2.0_ConfigurationChangeHandler saveLastInAppShownData() : Saving last in-app shown data: " +
                "${payload.campaignId} ${payload.inAppType.name}"
            13 -> return "InApp_11.2.0_InAppController onInAppShown() : ${payload.campaignId}"
            14 -> return "InApp_11.2.0_InAppController scheduleInApp(): Add campaignId: " +
                "${payload.campaignId} to scheduled in-app cache"
            15 -> return "InApp_11.2.0_InAppController scheduleInApp(): Unable to schedule an in-app campaign for campaignId: " +
                "${payload.campaignId}"
            // The text keeps a trailing space after the id.
            16 -> return "InApp_11.2.0_InAppModuleManager addInAppToViewHierarchy(): showing campaign " +
                "${payload.campaignId} "
            // Entries 17 and 18 print the whole payload, so their length and content depend
            // entirely on the payload's toString.
            17 -> return "getContainerIdFromCampaignPayload() : $payload"
            18 -> return "InApp_11.2.0_ViewBuilder getPayloadForCampaign() : Campaign Payload: $payload"
            // Entries 19 and 23 differ only by the space after the colon.
            19 -> return "showDelayInApp(): Executing for campaignId:${payload.campaignId}"
            20 -> return "showDelayInApp(): Module disabled. Cannot show campaign: ${payload.campaignId}."
            21 -> return "showDelayInApp(): Remove campaignId:${payload.campaignId} from cache"
            22 -> return "showDelayInApp(): Campaign ${payload.campaignId} not eligible for display"
            23 -> return "showDelayInApp(): Executing for campaignId: ${payload.campaignId}"
            24 -> return "InApp_11.2.0_ViewHandler buildAndShowInApp() : Building View for InApp Campaign with Id: " +
                "${payload.campaignId}"
            25 -> return "InApp_11.2.0_ViewHandler addInAppToViewHierarchy() : Attaching campaign: ${payload.campaignId}"
            // dismissInterval is printed as it is stored. For campaignId c1 and an interval of 5,
            // the line ends in "for c1 with interval 5".
            26 -> return "InApp_11.2.0_ViewHandler autoDismissInAppIfRequired() : adding auto dismiss for " +
                "${payload.campaignId} with interval ${payload.dismissInterval}"
            // Entries 27, 28 and the else branch all name addInAppToViewHierarchy, but each gives
            // a different reason the campaign cannot be shown.
            27 -> return "InApp_11.2.0_ViewHandler addInAppToViewHierarchy(): another campaign visible, cannot show campaign " +
                "${payload.campaignId}"
            28 -> return "InApp_11.2.0_ViewHandler addInAppToViewHierarchy(): orientation changed since evaluation, cannot show campaign " +
                "${payload.campaignId}"
            else -> return "InApp_11.2.0_ViewHandler addInAppToViewHierarchy() : Cannot show campaign: " +
                "${payload.campaignId} , Max nudges display limit has reached."
        }
    }
}
