package com.moengage.core.model.sdkevent

import com.moengage.analytics.MoEEventSyncTriggerType
import com.moengage.core.model.MoERequestFailure

/**
 * @suppress
 * Details of a failed event sync.
 */
class MoESdkEventSyncFailure(
    @JvmField
    val syncType: MoEEventSyncTriggerType,
    @JvmField
    val error: MoERequestFailure,
    @JvmField
    val willRetry: Boolean,
    @JvmField
    val retryAttempt: Int,
    @JvmField
    val batchId: String
) {

    /**
     * This is the same for every instance, so it never tells two syncs apart in equals or
     * hashCode.
     */
    @JvmField
    val eventType: MoESdkEventType = MoESdkEventType.EVENT_SYNC

    /**
     * @suppress
     * This function provides structural equality comparison for class
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A MoESdkEventSyncSuccess is never equal to this, even with the same syncType and
        // batchId, because this type check fails first.
        if (other !is MoESdkEventSyncFailure) return false

        if (eventType != other.eventType) return false
        if (syncType != other.syncType) return false
        // Uses the structural equality of MoERequestFailure, so two failure objects with the same
        // reason, message and cause match.
        if (error != other.error) return false
        if (willRetry != other.willRetry) return false
        if (retryAttempt != other.retryAttempt) return false
        if (batchId != other.batchId) return false

        return true
    }

    /**
     * @suppress
     * This function provides implementation for the structural equality for instances of this event
     * in HashSet or HashMap as keys
     */
    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, so equal objects always get equal
        // hashes. Example: each step computes result = 31 * result + field hash.
        var result = eventType.hashCode()
        result = 31 * result + syncType.hashCode()
        result = 31 * result + error.hashCode()
        result = 31 * result + willRetry.hashCode()
        // The Int is used as its own hash. Overflow wraps around without error.
        result = 31 * result + retryAttempt
        result = 31 * result + batchId.hashCode()
        return result
    }

    /**
     * @suppress
     * This function provides textual description of MoESdkEventSyncFailure
     */
    override fun toString(): String {
        return "MoESdkEventSyncFailure(" +
            "eventType=$eventType, " +
            "syncType=$syncType, " +
            "error=$error, " +
            "willRetry=$willRetry, " +
            "retryAttempt=$retryAttempt, " +
            "batchId=$batchId" +
            ")"
    }
}
