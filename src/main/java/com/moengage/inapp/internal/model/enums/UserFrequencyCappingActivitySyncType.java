package com.moengage.inapp.internal.model.enums;

/**
 * Two sync moments for user capping activity: scheduled, or at logout.
 */
public enum UserFrequencyCappingActivitySyncType {
    SCHEDULED,
    ON_LOGOUT
}
