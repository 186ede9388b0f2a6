/*
 * Builds two Retrofit services on a shared OkHttpClient, both wrapped by
 * RxErrorHandlingCallAdapterFactory. The API service on jalsanorUrl decodes registered JSON:API
 * resource types through ResourceConverter and uses Gson for all other bodies. The search service
 * on messagesUrl uses plain Gson. HeaderInterceptor decides for each request whether to attach the
 * stored bearer token.
 */
package com.jalsanor.android.messages.config

import android.app.Application
import android.content.Context
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.github.jasminb.jsonapi.ResourceConverter
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory
import com.google.gson.Gson
import com.jalsanor.android.messages.api.PhoenixApi
import com.jalsanor.android.messages.api.RxErrorHandlingCallAdapterFactory
import com.jalsanor.android.messages.api.SearchApiService
import com.jalsanor.android.messages.api.model.user.HeadResponse
import com.jalsanor.android.messages.api.model.user.IdentityResponse
import com.jalsanor.android.messages.api.model.user.JawResponse
import com.jalsanor.android.messages.api.model.user.MakeResponse
import com.jalsanor.android.messages.api.model.user.PersonResponse
import com.jalsanor.android.messages.api.model.user.SubscriptionResponse
import com.jalsanor.android.messages.api.model.user.UserResponse
import com.jalsanor.android.messages.data.SecurePreferences
import com.jalsanor.app.data.domain.Template
import com.jalsanor.app.data.domain.TemplateGroup
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provides the Retrofit clients of the app's API. Requests to the API host carry the signed-in
 * user's token (see HeaderInterceptor).
 */
@Module
class NetworkingModule {

    /**
     * Reads the JSON:API resources of the API; unknown attributes are skipped.
     */
    @Singleton
    @Provides
    fun provideResourceConverter(objectMapper: ObjectMapper): ResourceConverter {
        // Jackson's configure changes the injected mapper in place, so every other holder of that
        // same ObjectMapper also stops failing on unknown properties.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        // Only these classes are registered as resource types, so a JSON:API payload of any other
        // type cannot be mapped to a class by this converter.
        return ResourceConverter(
            objectMapper,
            UserResponse::class.java,
            IdentityResponse::class.java,
            SubscriptionResponse::class.java,
            HeadResponse::class.java,
            JawResponse::class.java,
            PersonResponse::class.java,
            MakeResponse::class.java,
            TemplateGroup::class.java,
            Template::class.java
        )
    }

    /**
     * JSON:API for resource types; everything else (request bodies, tokens, plain maps) goes
     * through Gson with the app's request serializers.
     */
    @Singleton
    @Provides
    fun provideJsonApiConverterFactory(gson: Gson, resourceConverter: ResourceConverter): JSONAPIConverterFactory =
        JSONAPIConverterFactory(resourceConverter).apply {
            // Bodies whose types are not registered resources go through the injected Gson, so its
            // registered adapters decide how they are serialized.
            setAlternativeFactory(GsonConverterFactory.create(gson))
        }

    /**
     * BASIC logs only request and response lines, never headers, so the Authorization value added
     * by HeaderInterceptor does not reach the log.
     */
    @Singleton
    @Provides
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    @Singleton
    @Provides
    fun providePhoenixApi(
        client: okhttp3.OkHttpClient,
        converterFactory: JSONAPIConverterFactory,
        application: Application,
        jalsanorEnvironmentDetails: JalsanorEnvironmentDetails
    ): PhoenixApi =
        Retrofit.Builder()
            .baseUrl(jalsanorEnvironmentDetails.jalsanorUrl)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory())
            .client(client)
            .build()
            .create(PhoenixApi::class.java)

    /**
     * The messages server's category and ranked-term search, read with Gson.
     */
    @Singleton
    @Provides
    fun provideSearchService(
        client: okhttp3.OkHttpClient,
        context: Context,
        jalsanorEnvironmentDetails: JalsanorEnvironmentDetails
    ): SearchApiService =
        Retrofit.Builder()
            .baseUrl(jalsanorEnvironmentDetails.messagesUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory())
            .client(client)
            .build()
            .create(SearchApiService::class.java)

    /**
     * Adds the saved access token to requests for the API host, unless the request already names
     * its own Authorization (sign-in does).
     */
    class HeaderInterceptor(
        val context: Context,
        val preferences: SecurePreferences,
        val messagesHost: String?,
        val jalsanorHost: String?
    ) : Interceptor {
        // Forwards the request unchanged unless three things hold: a token is stored, the request
        // sets no Authorization header itself, and the request's host:port equals the API
        // authority. Otherwise it forwards a copy that carries the bearer header.
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // The token is read again on every request, so a newly saved or cleared token applies
            // to the next call without rebuilding the client.
            val token = preferences.savedToken?.accessToken
            if (token == null || request.header("Authorization") != null ||
                request.url.let { "${it.host}:${it.port}" } != authority(jalsanorHost, request.url.port)
            ) {
                return chain.proceed(request)
            }
            // header() replaces any header with the same name, and none exists here because the
            // check above excluded requests that already set one.
            return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
        }

        /** An authority without a port means the scheme's default one. */
        private fun authority(host: String?, defaultPort: Int): String? =
            host?.let { if (it.contains(':')) it else "$it:$defaultPort" }
    }
}
