/*
 * Carries one stored universal link click: its id, click time and three text payloads, compared by
 * value through the data class.
 */
package com.moengage.campaigns.core.internal.repository.entity.ulink

internal data class UniversalLinkClickMetaEntity(
    val id: Int,
    val clickTimestamp: Long,
    val campaignInfo: String,
    val debugMeta: String,
    val meta: String
) {
    // toString and hashCode take the fields in storage order, not in constructor order.
    override fun toString(): String =
        "UniversalLinkClickMetaEntity(id=$id, campaignInfo=$campaignInfo, clickTimestamp=$clickTimestamp, " +
            "debugMeta=$debugMeta, meta=$meta)"

    override fun hashCode(): Int {
        // Mixes the same five fields that the data class equals compares, so equal entities always
        // share a hash.
        var result = id.hashCode()
        result = 31 * result + campaignInfo.hashCode()
        result = 31 * result + clickTimestamp.hashCode()
        result = 31 * result + debugMeta.hashCode()
        result = 31 * result + meta.hashCode()
        return result
    }
}
