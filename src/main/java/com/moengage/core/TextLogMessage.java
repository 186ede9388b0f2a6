/*
 * Builds one log line on demand: the constructor only stores a text and a numeric id, and invoke
 * picks a fixed prefix by that id and joins the text into it. As a Function0 it can stand where a
 * Kotlin () -> Any block is taken, so no string is built unless invoke is called. Ids 4 to 28 end
 * with the text, ids 0 to 3 place it inside the message, and the default case uses it twice.
 */
package com.moengage.core;


import kotlin.jvm.functions.Function0;

/**
 * Builds a log message around text for the given classId, only when invoke runs. Any id outside
 * 0..28 uses the default.
 */
public final class TextLogMessage implements Function0 {
    /**
     * Read only inside invoke, and both fields are final, so one instance yields the same message
     * on every call; no range check is made here.
     */
    public final int classId;
    /**
     * Inserted as is, with no trimming or escaping; in the String.join cases a null text comes out
     * as the word null.
     */
    public final String text;

    public TextLogMessage(String text, int classId) {
        this.classId = classId;
        this.text = text;
    }

    /**
     * Returns a String typed as Object, as the raw Function0 requires; each call builds a new
     * string.
     */
    @Override
    public final Object invoke() {
        String s = text;
        // Properties uses id 0 when a value's type is not supported.
        switch (classId) {
            case 0:
                return String.join("", "Core_Properties processObjectAttribute() : Passed datatype for ",
                        s, " isn't supported.");
            // Ids 1 and 2 put the event name before a suffix: with id 2, text "PURCHASE" gives
            // "Core_EventHandler shouldTrackEvent(): PURCHASE is not whitelisted in gdpr".
            case 1:
                return String.join("", "Core_EventHandler shouldTrackEvent(): ", s,
                        " event is blacklisted");
            case 2:
                return String.join("", "Core_EventHandler shouldTrackEvent(): ", s,
                        " is not whitelisted in gdpr");
            case 3:
                // For text "abc" this logs "UniversalLinkParams(campaignInfo=abc)" after the
                // prefix.
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler processIntent(): extracted params "
                        + String.valueOf("UniversalLinkParams(campaignInfo=" + s + ")");
            case 4:
                // String.concat throws a NullPointerException on null, so ids built with concat
                // need non-null text.
                return "CAMPAIGNS_CORE_2.2.0_UniversalLinkClickHandler getUniversalLinkParams(): param available, campaignInfo = "
                        .concat(s);
            case 5:
                return String.join("", "CAMPAIGNS_CORE_2.2.0_MediaUtils fetchBitmap(): actual url ", s);
            case 6:
                return String.join("", "CAMPAIGNS_CORE_2.2.0_MediaUtils fetchBitmap(): mapped url ", s);
            case 7:
                return String.join("", "CAMPAIGNS_CORE_2.2.0_MediaUtils fetchBitmap(): Image download failed: ",
                        s);
            case 8:
                return String.join("", "CAMPAIGNS_CORE_2.2.0_MediaUtils fetchAndSaveFile(): actual url ",
                        s);
            case 9:
                return String.join("", "CAMPAIGNS_CORE_2.2.0_MediaUtils fetchAndSaveFile(): mapped url ",
                        s);
            case 10:
                return String.join("", "CAMPAIGNS_CORE_2.2.0_MediaUtils fetchAndSaveFile(): asset download or saved failed: ",
                        s);
            // String.join runs with an empty delimiter, so the prefix's own trailing space is the
            // only separator before the text.
            case 11:
                return String.join("", "Core_CoreInternalHelper initialiseSDKIfNotInitialised(): ", s);
            case 12:
                return String.join("", "Core_ScreenNameTrackingHelper getActivities(): fetching activities for package ",
                        s);
            case 13:
                // Ids 13 to 17, 19, 21 and 25 are the other concat cases. With id 14, text
                // "PERIODIC" gives "Core_ReportsManager backgroundSync() : SyncType: PERIODIC".
                return "Core_BatchHelper getBatchData() : encoded batch: ".concat(s);
            case 14:
                return "Core_ReportsManager backgroundSync() : SyncType: ".concat(s);
            case 15:
                return "Core_SyncHandler scheduleAppCloseSync() : Sync Type - ".concat(s);
            case 16:
                return "Core_SyncHandler scheduleBackgroundSyncIfRequired() : SyncType: ".concat(s);
            case 17:
                return "Core_SyncHandler scheduleBackgroundSync() : Scheduling background sync, type: ".concat(s);
            case 18:
                return String.join("", "Core_UserAttributeHandler processUserUniqueId(): New User is identified with Id: ",
                        s);
            case 19:
                return "Core_CrashExceptionHandler processException(): ".concat(s);
            case 20:
                return String.join("", "Core_RemoteConfigHandler loadConfig() : Stored Config: ", s);
            case 21:
                return "Core_CoreRepository syncReports() : Syncing reports: requestId: ".concat(s);
            case 22:
                return String.join("", "Core_AnalyticsLocalRepositoryImpl getDeviceAttributeByName() : Attribute Name: ",
                        s);
            case 23:
                return String.join("", "Core_UserLocalRepositoryImpl isAttributePresentInCache() : Checking if Attribute is present in cache: ",
                        s);
            case 24:
                return String.join("", "Core_UserLocalRepositoryImpl getAttributeByName() : Attribute name: ",
                        s);
            case 25:
                return "Core_StorageUtils clearEncryptedSharedPreferences(): deleting shared preferences : ".concat(s);
            case 26:
                return String.join("", "Core_MoEDatabaseSchemaHandler copyUniqueIdToPreference() : ",
                        s);
            case 27:
                return String.join("", "Core_Utils getSha256ForString() : Hashing with SHA-256 failed for ",
                        s);
            case 28:
                return String.join("", "Core_Utils isIsoDate() : Not an ISO Date String ", s);
            // With id 29 or -1 and text "sync", this gives "sync cancelWork() : Cancelling work
            // with tag - sync".
            default:
                // The text is passed twice here, as the prefix and as the tag.
                return String.join("", s, " cancelWork() : Cancelling work with tag - ", s);
        }
    }

    public TextLogMessage(String text, int classId, Object owner) {
        this.classId = classId;
        this.text = text;
    }
}
