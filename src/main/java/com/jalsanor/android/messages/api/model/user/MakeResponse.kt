package com.jalsanor.android.messages.api.model.user

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type
import com.jalsanor.app.data.domain.Template

/**
 * The response payload for a make; status names match Make.Status. Its template is the content
 * template (JSON:API type "templates").
 */
@Type("makes")
@Keep
class MakeResponse {
    @Id
    var id: String = ""

    @JsonProperty("status")
    var status: StatusResponse = StatusResponse.UNKNOWN

    @Relationship("template")
    var template: Template = Template()

    enum class StatusResponse {
        @JsonProperty("draft") DRAFT,
        @JsonProperty("live") LIVE,
        @JsonProperty("inactive") INACTIVE,
        @JsonProperty("unknown") UNKNOWN
    }
}
