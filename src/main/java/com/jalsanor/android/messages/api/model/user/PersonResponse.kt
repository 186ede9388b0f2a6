package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

/**
 * The response payload for a person. The "people" type matches the type that PersonRequest writes.
 */
@Type("people")
@Keep
class PersonResponse {
    @Id
    var id: String? = null

    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("relation")
    var relation: String? = null
}
