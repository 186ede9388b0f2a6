/*
 * Jaw row tied to a headId, with hand-written value equality over id, headId, remoteId and svg,
 * matching what a data class would generate.
 */
package com.jalsanor.android.messages.data.db.entities

class JawEntity(
    val id: Long,
    val headId: Long,
    val remoteId: String?,
    val svg: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JawEntity) return false

        if (id != other.id) return false
        if (remoteId != other.remoteId) return false
        if (headId != other.headId) return false
        if (svg != other.svg) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (remoteId?.hashCode() ?: 0)
        result = 31 * result + headId.hashCode()
        // svg is nullable, and Kotlin's hashCode on a nullable receiver returns 0 for null, so
        // this call never throws.
        result = 31 * result + svg.hashCode()
        return result
    }

    override fun toString(): String {
        return "JawEntity(id=$id, remoteId=$remoteId, headId=$headId, svg=$svg)"
    }
}
