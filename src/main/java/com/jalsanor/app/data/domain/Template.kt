/*
 * Maps a JSON:API "templates" resource onto properties whose Jackson names match the hyphenated
 * keys; @Keep stops code shrinking from removing or renaming it.
 */
package com.jalsanor.app.data.domain

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

@Type("templates")
@Keep
class Template {

    companion object {
        /**
         * A getter, not a stored value: each read builds a fresh all-default Template, so changing
         * one returned instance's id never affects later reads.
         */
        val UNKNOWN: Template
            get() = Template()
    }

    @Id
    var id: String = ""

    @JsonProperty("name")
    val name: String = ""

    @JsonProperty("status")
    val status: String = ""

    /**
     * Starts at 0, and only code inside this class can assign it; outside code can only read it.
     */
    @JsonProperty("cast-num")
    var castNum: Int = 0
        private set

    @JsonProperty("casting-card-thumb")
    val castingCardThumb: String = ""

    @JsonProperty("mobile-mp4-video")
    val mobileMp4Video: String = ""

    @JsonProperty("template-group-slug")
    val templateGroupSlug: String = ""

    @JsonProperty("template-group-name")
    val templateGroupName: String = ""
}
