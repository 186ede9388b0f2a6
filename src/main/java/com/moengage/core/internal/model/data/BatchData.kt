/*
 * Report payload batch with its id and retry bookkeeping; equality, hashing and the text form
 * cover all four fields.
 */
package com.moengage.core.internal.model.data

/**
 * Represents a batch of report data along with its retry state.
 */
internal class BatchData(
    val id: Long,
    val payload: ReportPayload,
    var retryCount: Int,
    var retryReason: String
) {

    /**
     * retryCount and retryReason are vars compared here, so updating them changes equality and
     * hash; don't update an instance held in a hash-based collection.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchData) return false

        if (id != other.id) return false
        if (payload != other.payload) return false
        if (retryCount != other.retryCount) return false
        return retryReason == other.retryReason
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + payload.hashCode()
        result = 31 * result + retryCount
        result = 31 * result + retryReason.hashCode()
        return result
    }

    override fun toString(): String {
        return "BatchData(id=$id, payload=$payload, retryCount=$retryCount, retryReason=$retryReason)"
    }
}
