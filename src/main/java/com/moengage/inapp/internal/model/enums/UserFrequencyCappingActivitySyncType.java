package com.moengage.inapp.internal.model.enums;

/**
 * Sync moments for user capping activity: scheduled, at logout, right away (by scheduling the
 * background sync), or right away in place of a background sync already waiting.
 */
public enum UserFrequencyCappingActivitySyncType {
    SCHEDULED,
    ON_LOGOUT,
    INSTANT,
    INSTANT_WITH_BACKGROUND_SYNC
}
