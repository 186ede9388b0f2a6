/*
 * Serializable identifiers for a batch: a user id, current and previous identity maps, and two
 * anonymous ids. Every field defaults to null, so decoding tolerates any missing key. Equality and
 * hashing compare all five fields by value.
 */
package com.moengage.core.internal.model.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class BatchIdentifiers(
    @SerialName("moe_user_id")
    val moeUserId: String? = null,

    @SerialName("user_identities")
    val userIdentities: Map<String, String>? = null,

    @SerialName("previous_identities")
    val previousIdentities: Map<String, String>? = null,

    @SerialName("segment_id")
    val segmentAnonymousId: String? = null,

    @SerialName("m_particle_id")
    val mParticleAnonymousId: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchIdentifiers) return false

        if (moeUserId != other.moeUserId) return false
        // Map equality compares entries, so identity maps with the same pairs match whatever their
        // order.
        if (userIdentities != other.userIdentities) return false
        if (previousIdentities != other.previousIdentities) return false
        if (segmentAnonymousId != other.segmentAnonymousId) return false
        if (mParticleAnonymousId != other.mParticleAnonymousId) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0, so an instance with all fields null hashes to 0.
        var result = moeUserId?.hashCode() ?: 0
        result = 31 * result + (userIdentities?.hashCode() ?: 0)
        result = 31 * result + (previousIdentities?.hashCode() ?: 0)
        result = 31 * result + (segmentAnonymousId?.hashCode() ?: 0)
        result = 31 * result + (mParticleAnonymousId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BatchIdentifiers(" +
            "moeUserId=$moeUserId, " +
            "userIdentities=$userIdentities, previousIdentities=$previousIdentities, " +
            "segmentAnonymousId=$segmentAnonymousId, mParticleAnonymousId=$mParticleAnonymousId" +
            ")"
    }
}
