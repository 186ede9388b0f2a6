package com.moengage.core.internal.repository.local.analytics;

import kotlin.jvm.functions.Function0;

import okhttp3.Dispatcher;

/**
 * Lazily supplies a fixed Core_AnalyticsLocalRepositoryImpl log text chosen by classId; nothing is
 * formatted until invoke runs, and the dispatcher is held only to be checked.
 */
public final class AnalyticsLocalRepositoryLogMessages implements Function0 {
    public final int classId;
    public final Dispatcher dispatcher;

    public AnalyticsLocalRepositoryLogMessages(Dispatcher dispatcher, int i) {
        this.classId = i;
        this.dispatcher = dispatcher;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        Dispatcher dispatcher = this.dispatcher;
        // Several ids map to the same text (2–4, 6–7, 8–9, 13 and 15, 20 and 22); each id is still
        // separate, so renumbering cases changes which text a caller logs. Any id above 28, or
        // negative, falls to the default.
        switch (i) {
            case 0:
                // getClass() on a null dispatcher throws NullPointerException, so a null
                // dispatcher fails here rather than yielding a message; every case repeats this
                // check.
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl deleteExpiredCachedDeviceAttributes(): ";
            case 1:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getDeviceAttributeByName() : ";
            case 2:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getBatchEntities() : ";
            case 3:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getBatchEntities() : ";
            case 4:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getBatchEntities() : ";
            case 5:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl updateBatch() : ";
            case 6:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl hasDataPoints() : ";
            case 7:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl hasDataPoints() : ";
            case 8:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl hasCustomSyncPendingDeviceAttributes(): ";
            case 9:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl hasCustomSyncPendingDeviceAttributes(): ";
            case 10:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl addEvent(): ";
            case 11:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl storeLastFailedBatchSyncData() : ";
            case 12:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getUserSessionEntity(): ";
            case 13:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getDataPoints() : ";
            case 14:
                dispatcher.getClass();
                // Unlike ids 13 and 15, this text names the empty-cursor outcome, so it is not
                // interchangeable with them.
                return "Core_AnalyticsLocalRepositoryImpl getDataPoints() : Empty Cursor";
            case 15:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getDataPoints() : ";
            case 16:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl updateBatchNumber() : ";
            case 17:
                dispatcher.getClass();
                // Ids 17 and 27 share a method name but tell the update path from the add path.
                return "Core_AnalyticsLocalRepositoryImpl addOrUpdateDeviceAttribute() : Updating device attribute";
            case 18:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl writeBatch() : ";
            case 19:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl deleteAllDeviceAttributes(): ";
            case 20:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getSyncPendingDeviceAttributes(): ";
            case 21:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getSyncPendingDeviceAttributes() : Empty Cursor";
            case 22:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getSyncPendingDeviceAttributes(): ";
            case 23:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl deleteInteractionData() : Deleting datapoints";
            case 24:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl deleteInteractionData() : ";
            case 25:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getUsageMetaDataSyncVersion(): ";
            case 26:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl updateSyncedDeviceAttributes(): ";
            case 27:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl addOrUpdateDeviceAttribute() : Add device attribute";
            case 28:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getFeatureUsageInfo(): ";
            default:
                dispatcher.getClass();
                // Id 29 and any unlisted id both log the saveFeatureUsageInfo text.
                return "Core_AnalyticsLocalRepositoryImpl saveFeatureUsageInfo(): ";
        }
    }
}
