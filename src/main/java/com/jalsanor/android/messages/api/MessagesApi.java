/*
 * Declares a Retrofit GET to the minimum-version endpoint with client credentials as query
 * parameters; the Void body leaves only status and headers.
 */
package com.jalsanor.android.messages.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MessagesApi {

    @GET("/api/applications/min-version")
    Observable<Response<Void>> getMinVersion(@Query("client_id") String clientId,
                                               @Query("client_secret") String clientSecret);
}
