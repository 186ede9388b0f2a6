/*
 * Holds one stored universal link click: its id, campaign info, click time, optional debug meta
 * and metadata, compared field by field.
 */
package com.moengage.campaigns.core.internal.model.ulink

internal class UniversalLinkClickMeta(
    val id: Int,
    val campaignInfo: String,
    val clickTimestamp: Long,
    val debugMeta: UniversalLinkClickDebugMetaData?,
    val metaData: UniversalLinkClickMetaData
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null argument or an object of another type is never equal.
        if (other !is UniversalLinkClickMeta) return false

        return id == other.id &&
            campaignInfo == other.campaignInfo &&
            clickTimestamp == other.clickTimestamp &&
            debugMeta == other.debugMeta &&
            metaData == other.metaData
    }

    /**
     * Combines the equals fields in order with multiplier 31, except that metaData adds only its
     * requestId hash and a null debugMeta adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + campaignInfo.hashCode()
        result = 31 * result + clickTimestamp.hashCode()
        result = 31 * result + (debugMeta?.hashCode() ?: 0)
        result = 31 * result + metaData.requestId.hashCode()
        return result
    }

    override fun toString(): String {
        return "UniversalLinkClickMeta(id=$id, campaignInfo=$campaignInfo, clickTimestamp=$clickTimestamp," +
            " debugMeta=$debugMeta, metaData=$metaData)"
    }
}
