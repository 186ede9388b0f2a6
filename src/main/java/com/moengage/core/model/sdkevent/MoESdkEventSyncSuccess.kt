package com.moengage.core.model.sdkevent

import com.moengage.analytics.MoEEventSyncTriggerType

/**
 * @suppress
 * Details of a successful event sync.
 */
class MoESdkEventSyncSuccess(
    @JvmField
    val syncType: MoEEventSyncTriggerType,
    @JvmField
    val eventCount: Int,
    @JvmField
    val batchId: String
) {

    /**
     * The same for every instance, so it adds the same value to every hashCode.
     */
    @JvmField
    val eventType: MoESdkEventType = MoESdkEventType.EVENT_SYNC

    /**
     * @suppress
     * This function provides structural equality comparison for class
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A MoESdkEventSyncFailure with the same syncType and batchId is never equal to this,
        // because the type check fails first.
        if (other !is MoESdkEventSyncSuccess) return false

        if (eventType != other.eventType) return false
        if (syncType != other.syncType) return false
        if (eventCount != other.eventCount) return false
        if (batchId != other.batchId) return false

        return true
    }

    /**
     * @suppress
     * This function provides implementation for the structural equality for instances of this event
     * in HashSet or HashMap as keys
     */
    override fun hashCode(): Int {
        // Uses the same fields as equals. Int overflow from repeated multiplication by 31 wraps
        // around without error.
        var result = eventType.hashCode()
        result = 31 * result + syncType.hashCode()
        result = 31 * result + eventCount
        result = 31 * result + batchId.hashCode()
        return result
    }

    /**
     * @suppress
     * This function provides textual description of MoESdkEventSyncSuccess
     */
    override fun toString(): String {
        return "MoESdkEventSyncSuccess(" +
            "eventType=$eventType, " +
            "syncType=$syncType, " +
            "eventCount=$eventCount, " +
            "batchId=$batchId" +
            ")"
    }
}
