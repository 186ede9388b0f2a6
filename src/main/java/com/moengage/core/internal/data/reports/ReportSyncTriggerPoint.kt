package com.moengage.core.internal.data.reports

/**
 * Why the stored data is batched and sent now.
 */
internal enum class ReportSyncTriggerPoint {
    EVENT_BATCH_COUNT_LIMIT_REACHED,
    USER_IDENTIFIER_SET_OR_UPDATE,
    FLUSH_EVENT,
}
