/*
 * Declares a Retrofit search call that sends each map entry as a query parameter and emits the
 * parsed result.
 */
package com.jalsanor.android.messages.api

import com.jalsanor.app.data.domain.AlgoliaProxyResult

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.QueryMap

interface AlgoliaProxyApi {
    @GET("/search")
    fun search(@QueryMap options: Map<String, String>): Observable<AlgoliaProxyResult>
}
