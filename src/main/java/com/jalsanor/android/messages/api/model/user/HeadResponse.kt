/*
 * Holds a head read from a JSON:API document of type "heads". The person and jaw come from linked
 * resources through relationships, and asset and "created-at" come from attributes; each field
 * stays null when it is absent.
 */
package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

/**
 * The response payload for a head.
 */
@Type("heads")
@Keep
class HeadResponse {
    @Id
    var id: String? = null

    @Relationship("person")
    var person: PersonResponse? = null

    @Relationship("jaw")
    var jaw: JawResponse? = null

    @JsonProperty("asset")
    var asset: String? = null

    /**
     * Typed as Long, so "created-at" has to arrive as a JSON number to be read.
     */
    @JsonProperty("created-at")
    var createdAt: Long? = null
}
