/*
 * Holds a jaw resource of type "jaws" as read by the JSON:API converter: its id and its svg
 * attribute, each null when absent.
 */
package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

/**
 * The response payload for a jaw.
 */
@Type("jaws")
@Keep
class JawResponse {
    @Id
    var id: String? = null

    @JsonProperty("svg")
    var svg: String? = null
}
