package com.moengage.core.internal.repository.local.analytics;

import kotlin.jvm.functions.Function0;

import okhttp3.Dispatcher;

/**
 * Lazy log texts for the remaining repository methods, chosen by classId; the dispatcher is only
 * checked for null through getClass().
 */
public final class AnalyticsLocalRepositoryMiscLogMessages implements Function0 {
    public final int classId;
    public final Dispatcher dispatcher;

    public AnalyticsLocalRepositoryMiscLogMessages(Dispatcher dispatcher, int i) {
        this.classId = i;
        this.dispatcher = dispatcher;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        Dispatcher dispatcher = this.dispatcher;
        switch (i) {
            case 0:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl addOrUpdateDeviceAttribute() : ";
            case 1:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl saveFeatureUsageInfo(): ";
            case 2:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl storeUserSession(): ";
            case 3:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl deleteBatch() : ";
            case 4:
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getPendingBatchCount() : ";
            case 5:
                // Ids 4 and 5 produce the same getPendingBatchCount text.
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getPendingBatchCount() : ";
            default:
                // Id 6 and any unlisted id, including negatives, log the
                // deletedLastFailedBatchSyncData text.
                dispatcher.getClass();
                return "Core_AnalyticsLocalRepositoryImpl deletedLastFailedBatchSyncData() : ";
        }
    }
}
