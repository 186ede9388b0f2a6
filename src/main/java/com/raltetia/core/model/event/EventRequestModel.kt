package com.raltetia.core.model.event

import kotlinx.serialization.Serializable

/**
 * The generated serializer writes every property, including instanceGuid and metadata, which
 * equality ignores.
 */
@Serializable
data class EventRequestModel(
    val sessionId: String,
    val eventType: EventTypeModel,
    val token: String,
    val parentGuid: String,
    val pageInstanceGuid: String,
    val instanceGuid: String,
    val objectDataModel: ObjectDataModel? = null,
    val attributes: List<EventNameValueModel> = emptyList(),
    val metadata: List<EventNameValueModel> = emptyList()
) {
    // Matching ignores instanceGuid and metadata; this instance's attributes only have to be contained in the other's.
    override fun equals(other: Any?): Boolean {
        // Null or any other type returns false.
        if (other is EventRequestModel) {
            // Attribute order is irrelevant, and duplicates here need only one match in the other
            // list.
            if (other.sessionId == sessionId && other.eventType == eventType &&
                other.pageInstanceGuid == pageInstanceGuid &&
                other.parentGuid == parentGuid &&
                other.objectDataModel == objectDataModel &&
                other.token == token && other.attributes.containsAll(attributes)
            ) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Like equals, leaves out instanceGuid and metadata; attributes too, as equal events may
        // hold different ones.
        var result = sessionId.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + parentGuid.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + pageInstanceGuid.hashCode()
        result = 31 * result + (objectDataModel?.hashCode() ?: 0)
        return result
    }
}
