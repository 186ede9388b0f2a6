/*
 * Declares a Retrofit call that puts a slug into the template-group path, asks for JSON:API
 * content and emits one parsed TemplateGroup.
 */
package com.jalsanor.android.messages.api

import com.jalsanor.app.data.domain.TemplateGroup

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface ContentApi {
    @GET("/v1/contentful/template-groups/{slug}")
    @Headers("Accept: application/vnd.api+json")
    fun fetchTemplate(
        @Path(value = "slug") slug: String
    ): Observable<TemplateGroup>
}
