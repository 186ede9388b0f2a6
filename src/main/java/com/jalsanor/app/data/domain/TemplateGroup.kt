/*
 * Maps a JSON:API "templateGroup" resource, including the cast-number choices and its related
 * Template resources.
 */
package com.jalsanor.app.data.domain

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

@Type("templateGroup")
@Keep
class TemplateGroup {

    @Id
    var id: String = ""

    var name: String = ""

    var thumbnail: String = ""

    @JsonProperty("cast-num-options")
    var castNumOptions: List<Int> = listOf()

    /**
     * Starts as an empty list; the JSON:API relationship named "templates" supplies the Template
     * objects.
     */
    @Relationship("templates")
    var template: List<Template> = listOf()

}
