/*
 * Declares the HTTP endpoints as a Retrofit interface, from which Retrofit builds the
 * implementation. Each call returns an RxJava Observable that emits the converted response body,
 * or a Completable that only signals success or failure. Paths begin with a slash, so Retrofit
 * resolves them against the host of the base URL and drops any path part of that URL. Most
 * endpoints are under v1, and a few are under v1.1. When the Retrofit instance uses
 * RxErrorHandlingCallAdapterFactory, failures reach subscribers as RetrofitException.
 */
package com.jalsanor.android.messages.api;

import com.jalsanor.android.messages.api.model.upload.PreSignMethod;
import com.jalsanor.android.messages.api.model.user.AuthRequest;
import com.jalsanor.android.messages.api.model.user.ForgotPasswordRequest;
import com.jalsanor.android.messages.api.model.user.HeadRequest;
import com.jalsanor.android.messages.api.model.user.HeadResponse;
import com.jalsanor.android.messages.api.model.user.IdentityRequest;
import com.jalsanor.android.messages.api.model.user.IdentityResponse;
import com.jalsanor.android.messages.api.model.user.JawRequest;
import com.jalsanor.android.messages.api.model.user.MakeEventRequest;
import com.jalsanor.android.messages.api.model.user.MakeRequest;
import com.jalsanor.android.messages.api.model.user.MakeResponse;
import com.jalsanor.android.messages.api.model.user.PersonRequest;
import com.jalsanor.android.messages.api.model.user.PersonResponse;
import com.jalsanor.android.messages.api.model.user.SubscriptionRequest;
import com.jalsanor.android.messages.api.model.user.SubscriptionResponse;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.api.model.user.UserResponse;
import com.jalsanor.android.messages.authentication.OAuthToken;
import com.jalsanor.android.messages.data.domain.Make;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface to fill in the actual API definition
 *
 *
 */
public interface PhoenixApi {

    /**
     * The page number and page size are sent as the query parameters page[number] and page[size].
     * The same scheme is used when listing people.
     */
    @GET("/v1/heads")
    Observable<List<HeadResponse>> getHeads(@Query("page[number]") int page, @Query("page[size]") int size);

    @POST("/v1/heads")
    Observable<HeadResponse> postHead(@Body HeadRequest headRequest);

    /**
     * Updates the head with the given id, using a JawRequest as the body, and emits the returned
     * HeadResponse.
     */
    @PATCH("/v1/heads/{id}")
    Observable<HeadResponse> patchHead(@Path("id") String headId, @Body JawRequest jawRequest);

    /**
     * Completes when the server accepts the deletion. Any response body is not read.
     */
    @DELETE("/v1/heads/{id}")
    Completable deleteHead(@Path("id") String headId);

    @POST("/v1/make_events")
    Completable createMakeEvents(@Body MakeEventRequest makeEventRequest);

    /**
     * Makes are addressed by slug, not by id, here and when they are patched.
     */
    @GET("/v1/makes/{slug}")
    Observable<MakeResponse> getMake(@Path("slug") String makeSlug);

    @POST("/v1/makes")
    Observable<MakeResponse> createMake(@Body MakeRequest makeRequest);

    /**
     * Sends the domain Make object itself as the request body, not a request wrapper.
     */
    @PATCH("/v1/makes/{slug}")
    Completable patchMake(@Path("slug") String slug, @Body Make make);

    /**
     * Retrofit's string conversion turns the PreSignMethod into the query value; by default that
     * is its toString(). The response is read as a flat map of string keys to string values.
     */
    @GET("/v1/presign")
    Observable<Map<String, String>> presignFileForUpload(@Query("method") PreSignMethod method);

    //=============================================== User ================================================================

    @POST("/v1.1/user")
    Observable<UserResponse> anonymousRegister(@Body final UserRequest userRequest);

    /**
     * Registers at v1. The anonymous registration just above uses the same body type but posts to
     * v1.1.
     */
    @POST("/v1/user")
    Observable<UserResponse> register(@Body final UserRequest userRequest);

    @PATCH("/v1/user")
    Observable<UserResponse> patchUser(@Body final UserRequest userRequest);

    /**
     * Takes no arguments, so this call does not choose which user is read.
     */
    @GET("/v1/user")
    Observable<UserResponse> getUser();

    //============================================ Person ========================================================

    @GET("/v1/people")
    Observable<List<PersonResponse>> getPersons(@Query("page[number]") int page, @Query("page[size]") int size);

    @GET("/v1/people/{id}")
    Observable<PersonResponse> getPerson(@Path("id") String personId);

    @POST("/v1/people")
    Observable<PersonResponse> postPerson(@Body PersonRequest personRequest);

    @PATCH("/v1/people/{id}")
    Completable patchPerson(@Path("id") String personId, @Body PersonRequest personRequest);

    @DELETE("/v1/people/{id}")
    Completable deletePerson(@Path("id") String personId);

    @GET("/v1/identities")
    Observable<List<IdentityResponse>> getIdentities();

    /**
     * Creates identities through the internal path, while listing and deleting use the public
     * identities path.
     */
    @POST("/v1/internal/identities")
    Observable<IdentityResponse> postIdentity(@Body IdentityRequest identityRequest);

    @DELETE("/v1/identities/{id}")
    Completable deleteIdentity(@Path("id") String identityId);

    /**
     * Login and refresh post to the same token endpoint. Only login sets an explicit Authorization
     * header, and Retrofit leaves that header out when the value is null.
     */
    @POST("/v1/oauth/token")
    Observable<OAuthToken> login(@Body AuthRequest authRequest, @Header("Authorization") String authorization);

    @POST("/v1/oauth/token")
    Observable<OAuthToken> refreshAccessToken(@Body AuthRequest authRequest);

    /**
     * The map is sent as the request body by the configured converter.
     */
    @POST("/v1/oauth/revoke")
    Completable revokeAccessToken(@Body Map<String, String> body);

    @POST("/v1/forgot_password")
    Completable postResetPassword(@Body ForgotPasswordRequest forgotPasswordRequest);

    /**
     * Purchase validation is under v1.1 and emits the resulting SubscriptionResponse.
     */
    @POST("/v1.1/subscriptions")
    Observable<SubscriptionResponse> validatePurchase(@Body SubscriptionRequest validationRequest);

}
