/*
 * Serializable report payload: a views count, a list of view entries serialized contextually, and
 * optional sync meta, batch identifiers and device JSON that default to null. Equality, hashing
 * and text form are value-based and cover all five fields.
 */
package com.moengage.core.internal.model.data

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
internal class ReportPayload(
    val viewsCount: Int,
    val viewsInfo: List<@Contextual Any>,
    val meta: ReportSyncMeta? = null,
    val identifiers: BatchIdentifiers? = null,
    val device: JsonObject? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportPayload) return false
        if (viewsCount != other.viewsCount) return false
        // List equality depends on each element's own equals, since the elements are typed Any.
        if (viewsInfo != other.viewsInfo) return false
        if (meta != other.meta) return false
        if (identifiers != other.identifiers) return false
        if (device != other.device) return false
        return true
    }

    /**
     * Combines the five fields with multiplier 31; an absent optional field adds 0.
     */
    override fun hashCode(): Int {
        var result = viewsCount.hashCode()
        result = 31 * result + viewsInfo.hashCode()
        result = 31 * result + (meta?.hashCode() ?: 0)
        result = 31 * result + (identifiers?.hashCode() ?: 0)
        result = 31 * result + (device?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReportPayload(" +
            "viewsCount=$viewsCount, " +
            "viewsInfo=$viewsInfo, " +
            "meta=$meta, identifiers=" +
            "$identifiers, " +
            "device=$device" +
            ")"
    }
}
