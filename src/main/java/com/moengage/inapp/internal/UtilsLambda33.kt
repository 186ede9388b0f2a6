/*
 * Turns a template index and one string into a log message: classId picks one of the fixed message
 * templates and f0 is interpolated into it. The object is a Function0 whose invoke() returns the
 * finished string, so it can be handed over wherever a message-producing lambda is expected. The
 * private constructor leaves instances to be made only through the two secondary constructors.
 */
package com.moengage.inapp.internal

import com.moengage.firebase.internal.FcmController

class UtilsLambda33 private constructor (  // com.moengage.inapp.internal.Utils
    val classId: Int, 
    val f0: String
): Function0<Any> {

    /**
     * The controller argument is not stored; this constructor always selects template 14.
     */
    constructor(controller: FcmController, f0: String) : this(14, f0)

    /**
     * Same two fields as the private constructor with the parameters reversed, which gives it a
     * distinct signature.
     */
    constructor(f0: String, classId: Int) : this(classId, f0)

    override fun invoke(): Any {
        // Indices 0 through 27 each have their own template, and any other value, including
        // negatives, gets the campaign-path message. For example, UtilsLambda33("abc", 3) yields
        // the fetchBitmap message ending in "Image download failed: abc".
        return when (classId) {
            0 -> "InApp_11.2.0_Utils removeProcessingNudgeFromCache() : no activity found for campaignId: ${f0}"
            1 -> "CAMPAIGNS_CORE_2.2.0_MediaUtils fetchBitmap(): actual url ${f0}"
            2 -> "CAMPAIGNS_CORE_2.2.0_MediaUtils fetchBitmap(): mapped url ${f0}"
            3 -> "CAMPAIGNS_CORE_2.2.0_MediaUtils fetchBitmap(): Image download failed: ${f0}"
            4 -> "CAMPAIGNS_CORE_2.2.0_MediaUtils fetchAndSaveFile(): actual url ${f0}"
            5 -> "CAMPAIGNS_CORE_2.2.0_MediaUtils fetchAndSaveFile(): mapped url ${f0}"
            6 -> "CAMPAIGNS_CORE_2.2.0_MediaUtils fetchAndSaveFile(): asset download or saved failed: ${f0}"
            7 -> "Core_CoreInternalHelper initialiseSDKIfNotInitialised(): ${f0}"
            8 -> "Core_ReportsManager backgroundSync() : SyncType: ${f0}"
            9 -> "Core_StorageUtils clearEncryptedSharedPreferences(): deleting shared preferences : ${f0}"
            10 -> "Core_Utils getSha256ForString() : Hashing with SHA-256 failed for ${f0}"
            11 -> "Core_Utils isIsoDate() : Not an ISO Date String ${f0}"
            // f0 is used twice here, as the leading tag and as the value, so f0 "X" gives "X
            // cancelWork() : Cancelling work with tag - X".
            12 -> "${f0} cancelWork() : Cancelling work with tag - ${f0}"
            // Only the leading tag comes from f0; the text after the colon is fixed.
            13 -> "${f0} cancelWork() : "
            14 -> "FCM_9.2.0_FcmController processToken() : Will try to process push token. Token:${f0} registered by: MoE"
            15 -> "FCM_9.2.0_TokenRegistrationHandler processPushToken() : Token: ${f0}"
            16 -> "InApp_11.2.0_FrequencyCappingDataUtils fetchCurrentUserFrequencyDataAsJson(): Frequency capping data located, but no activity found for userId: ${f0}"
            17 -> "InApp_11.2.0_InAppModuleManager onCreateActivity(): ${f0}"
            18 -> "InApp_11.2.0_InAppModuleManager removeProcessingNudgeCampaignActivity() : campaignId: ${f0}"
            19 -> "InApp_11.2.0_InAppModuleManager onDestroyActivity(): ${f0}"
            20 -> "InApp_11.2.0_InAppModuleManager clearNudgesCache() : Activity name: ${f0}"
            21 -> "InApp_11.2.0_InAppModuleManager getCurrentActivityName() : Activity Name: ${f0}"
            22 -> "InApp_11.2.0_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : removing ${f0}"
            23 -> "InApp_11.2.0_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : view removed for ${f0}"
            24 -> "InApp_11.2.0_TestInAppEventHelper trackInAppShownEvent(): Track InApp Shown Event - ${f0}"
            25 -> "PushBase_10.1.0_StatsTracker addAttributesToProperties() : Error processing key: ${f0}"
            // As in template 12, f0 serves as both the prefix and the notification tag.
            26 -> "${f0} postNotification(): Posting Notification With Tag: ${f0}"
            27 -> "PushBase_10.1.0_PermissionHandler trackNotificationStatusChangeEvent() : Event to track: ${f0}"
            else -> "cursorToCampaignPath(): Campaign Path: $f0"
        }
    }
}
