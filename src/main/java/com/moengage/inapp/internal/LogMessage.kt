/*
 * Turns an integer kind into a message string when invoke is called. Every branch is a constant,
 * except kind 14, which appends the current string form of
 * InAppModuleManager.showInAppStateForInstanceCache. Kinds above 28 and negative kinds return the
 * module-disabled text. LoadImageTask uses kind 28.
 */
package com.moengage.inapp.internal

/**
 * Only the kind is stored, so instances are cheap to create even when they are never invoked.
 */
class LogMessage(val kind: Int) : Function0<String> {
    override fun invoke(): String {
        // Kinds 1 to 7 cover frequency-data handling, 9 to 17 InAppModuleManager, and the rest
        // mostly Utils. This order has to stay stable, because callers pass the bare numbers.
        return when (kind) {
            0 -> "InApp_11.2.0_Utils isCampaignValidInContext() : campaign context is valid"
            1 -> "InApp_11.2.0_FrequencyCappingDataUtils storeDeviceLevelFrequencyDataOnPayloadFetch(): "
            2 -> "InApp_11.2.0_FrequencyCappingDataUtils getFrequencyDataStats(): Device level frequency data is null"
            3 -> "InApp_11.2.0_FrequencyCappingDataUtils syncDeviceLevelFrequencyData(): Frequency capping settings disabled or no data to sync, aborting sync"
            4 -> "InApp_11.2.0_FrequencyCappingDataUtils syncDeviceLevelFrequencyData(): cancelling the pending work and triggering immediate sync "
            5 -> "InApp_11.2.0_FrequencyCappingDataUtils syncDeviceLevelFrequencyData(): no pending data to sync"
            6 -> "InApp_11.2.0_FrequencyCappingDataUtils syncDeviceLevelFrequencyData(): "
            7 -> "InApp_11.2.0_FrequencyCappingDataUtils updateAndSyncDeviceLevelFrequencyData(): Frequency capping settings not enabled, aborting update"
            8 -> "startNewSession() : "
            9 -> "InApp_11.2.0_InAppModuleManager clearCachedData() : "
            10 -> "InApp_11.2.0_InAppModuleManager unRegisterActivity() : setting null"
            11 -> "InApp_11.2.0_InAppModuleManager unRegisterActivity() : "
            12 -> "InApp_11.2.0_InAppModuleManager onAppBackground() : "
            13 -> "InApp_11.2.0_InAppModuleManager clearIsShowInAppCalledForInstanceCache() : "
            // The cache is read and converted at invoke time, so the text shows its contents at
            // that moment, not when the message was created.
            14 -> "InApp_11.2.0_InAppModuleManager clearIsShowInAppCalledForInstanceCache() : clearing.. " + InAppModuleManager.showInAppStateForInstanceCache
            15 -> "InApp_11.2.0_InAppModuleManager resetShowInAppShowState() : Resetting show state."
            16 -> "InApp_11.2.0_InAppModuleManager resetShowInAppShowState(): "
            17 -> "InApp_11.2.0_InAppModuleManager addInAppToViewHierarchy(): "
            18 -> "shownInApp(): "
            19 -> "InApp_11.2.0_Utils isCampaignValidInContext() : "
            20 -> "InApp_11.2.0_Utils getTestInAppMeta() :"
            21 -> "InApp_11.2.0_Utils getTestInAppCampaign() :"
            22 -> "InApp_11.2.0_Utils updateTestInAppCampaignIfExists() : Test Campaign not found in Meta Response"
            // Kinds 23 to 26 differ only in their suffix, after the shared loadImage label.
            23 -> "InApp_11.2.0_Utils loadImage () : src is Bitmap"
            24 -> "InApp_11.2.0_Utils loadImage () : src is Gif"
            25 -> "InApp_11.2.0_Utils loadImage () : completed"
            26 -> "InApp_11.2.0_Utils loadImage () : "
            27 -> "InApp_11.2.0_Utils addProcessingNudgeToCache() : "
            28 -> "InApp_11.2.0_Utils loadGifOnMainThread() : loading GIF"
            else -> "InApp_11.2.0_Utils isModuleEnabled() : InApp Module is disabled."
        }
    }
}
