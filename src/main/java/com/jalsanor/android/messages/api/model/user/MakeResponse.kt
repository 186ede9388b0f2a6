package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

/**
 * The response payload for a make; status names match Make.Status.
 */
@Type("makes")
@Keep
class MakeResponse {
    @Id
    var id: String = ""

    @JsonProperty("status")
    var status: StatusResponse = StatusResponse.UNKNOWN

    @Relationship("template")
    var template: TemplateResponse = TemplateResponse()

    enum class StatusResponse {
        @JsonProperty("draft") DRAFT,
        @JsonProperty("live") LIVE,
        @JsonProperty("inactive") INACTIVE,
        @JsonProperty("unknown") UNKNOWN
    }

    @Type("templates")
    @Keep
    class TemplateResponse {
        @Id
        var id: String = ""

        @JsonProperty("template-group-slug")
        var templateGroupSlug: String = ""
    }
}
