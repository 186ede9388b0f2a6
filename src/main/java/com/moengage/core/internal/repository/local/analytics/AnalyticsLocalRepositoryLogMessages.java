/*
 * Maps a classId to one fixed Core_AnalyticsLocalRepositoryImpl log text, one per logging site.
 * Several sites share a method name, so the id, not the text, tells them apart. A caller builds
 * this object with the repository and an id and passes it on as a Function0, and the string is
 * returned only when invoke is called. The ids 0 to 28 have their own case, and every other value,
 * including negatives, yields the saveFeatureUsageInfo() text.
 */
package com.moengage.core.internal.repository.local.analytics;

import kotlin.jvm.functions.Function0;


/**
 * Lazily supplies a fixed Core_AnalyticsLocalRepositoryImpl log text chosen by classId; nothing is
 * formatted until invoke runs, and the repository is held only to be checked.
 */
public final class AnalyticsLocalRepositoryLogMessages implements Function0 {
    /**
     * The expected range is 0 to 28. An out-of-range id does not fail; it gets the default text.
     */
    public final int classId;
    public final Object repository;

    /**
     * The argument order is repository first, then id. Nothing is checked here, so a null
     * repository only surfaces when invoke runs.
     */
    public AnalyticsLocalRepositoryLogMessages(Object repository, int classId) {
        this.classId = classId;
        this.repository = repository;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object repository = this.repository;
        switch (this.classId) {
            case 0:
                // getClass() on a null repository throws NullPointerException, so a null
                // repository fails here rather than yielding a message; every case repeats this
                // check.
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl deleteExpiredCachedDeviceAttributes(): ";
            case 1:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getDeviceAttributeByName() : ";
            // Cases 2, 3 and 4 return identical text, as do 6 and 7, 8 and 9, and 13 and 15, so
            // the log line alone cannot show which of these ids was used.
            case 2:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getBatchEntities() : ";
            case 3:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getBatchEntities() : ";
            case 4:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getBatchEntities() : ";
            case 5:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl updateBatch() : ";
            case 6:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl hasDataPoints() : ";
            case 7:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl hasDataPoints() : ";
            case 8:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl hasCustomSyncPendingDeviceAttributes(): ";
            case 9:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl hasCustomSyncPendingDeviceAttributes(): ";
            case 10:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl addEvent(): ";
            case 11:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl storeLastFailedBatchSyncData() : ";
            case 12:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getUserSessionEntity(): ";
            case 13:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getDataPoints() : ";
            // Ids 14 and 21 add an Empty Cursor suffix, which separates that outcome from the
            // plain getDataPoints() and getSyncPendingDeviceAttributes() prefixes of ids 13, 15,
            // 20 and 22.
            case 14:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getDataPoints() : Empty Cursor";
            case 15:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getDataPoints() : ";
            case 16:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl updateBatchNumber() : ";
            // Ids 17 and 27 separate the update and add paths of addOrUpdateDeviceAttribute(); id
            // 0 of AnalyticsLocalRepositoryMiscLogMessages holds that method's bare prefix.
            case 17:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl addOrUpdateDeviceAttribute() : Updating device attribute";
            case 18:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl writeBatch() : ";
            case 19:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl deleteAllDeviceAttributes(): ";
            case 20:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getSyncPendingDeviceAttributes(): ";
            case 21:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getSyncPendingDeviceAttributes() : Empty Cursor";
            case 22:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getSyncPendingDeviceAttributes(): ";
            // Id 23 carries a full message, while id 24 is the bare prefix of the same method.
            case 23:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl deleteInteractionData() : Deleting datapoints";
            case 24:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl deleteInteractionData() : ";
            case 25:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getUsageMetaDataSyncVersion(): ";
            case 26:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl updateSyncedDeviceAttributes(): ";
            case 27:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl addOrUpdateDeviceAttribute() : Add device attribute";
            case 28:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getFeatureUsageInfo(): ";
            // The default text matches id 1 of AnalyticsLocalRepositoryMiscLogMessages, so
            // saveFeatureUsageInfo() lines read the same from either class.
            default:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl saveFeatureUsageInfo(): ";
        }
    }
}
