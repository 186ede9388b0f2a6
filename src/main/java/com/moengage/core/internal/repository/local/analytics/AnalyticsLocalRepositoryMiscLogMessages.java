/*
 * The ids 0 to 5 each have a case, and every other value, negatives included, falls to the
 * deletedLastFailedBatchSyncData() text, so a new label needs a new case ahead of the default.
 */
package com.moengage.core.internal.repository.local.analytics;

import kotlin.jvm.functions.Function0;


/**
 * Lazy log texts for the remaining repository methods, chosen by classId; the repository is only
 * checked for null through getClass().
 */
public final class AnalyticsLocalRepositoryMiscLogMessages implements Function0 {
    public final int classId;
    public final Object repository;

    /**
     * As in the sibling classes, the repository comes before the id, and any null failure is
     * deferred to invoke.
     */
    public AnalyticsLocalRepositoryMiscLogMessages(Object repository, int classId) {
        this.classId = classId;
        this.repository = repository;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The repository is copied to a local before the switch, and each case calls getClass() on
        // it, so a null repository throws NullPointerException in every branch.
        Object repository = this.repository;
        switch (this.classId) {
            case 0:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl addOrUpdateDeviceAttribute() : ";
            case 1:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl saveFeatureUsageInfo(): ";
            case 2:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl storeUserSession(): ";
            case 3:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl deleteBatch() : ";
            // Ids 4 and 5 return the same getPendingBatchCount() text, so both logging sites print
            // the same line.
            case 4:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getPendingBatchCount() : ";
            case 5:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl getPendingBatchCount() : ";
            default:
                repository.getClass();
                return "Core_AnalyticsLocalRepositoryImpl deletedLastFailedBatchSyncData() : ";
        }
    }
}
