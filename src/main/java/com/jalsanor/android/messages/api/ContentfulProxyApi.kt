/*
 * Declares two Retrofit page requests that ask for JSON:API content. One takes any page slug and
 * parses category modules. The other always loads the home-screen page and parses card modules.
 */
package com.jalsanor.android.messages.api

import com.jalsanor.android.messages.api.model.DataWrapper
import com.jalsanor.app.data.domain.ContentfulProxyModuleAlgoliaCard
import com.jalsanor.app.data.domain.ContentfulProxyModuleCategory
import com.jalsanor.app.data.domain.ContentfulProxyPages

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface ContentfulProxyApi {
    @GET("/v1/contentful/page/{slug}")
    @Headers("Accept: application/vnd.api+json")
    fun getECardCategories(@Path("slug") slug: String): Observable<DataWrapper<ContentfulProxyPages<ContentfulProxyModuleCategory>>>

    /**
     * The page slug is fixed in the path, so this call takes no arguments.
     */
    @GET("/v1/contentful/page/app-home-screen")
    @Headers("Accept: application/vnd.api+json")
    fun getHomeCategories(): Observable<DataWrapper<ContentfulProxyPages<ContentfulProxyModuleAlgoliaCard>>>
}
