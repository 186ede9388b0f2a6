/*
 * Builds the SDK's networking objects: a shared Json setup, debug utilities, two OkHttp client
 * setups and three Retrofit API interfaces, all pointed at the base URL passed in. Providers are
 * registered in init as lambdas that fetch their dependencies from this module through get(). The
 * module-scoped OkHttpClient is shared by the first RoktApi and CartApi. The transaction RoktApi
 * builds its own client with a different headers interceptor. Both clients chain interceptors in
 * the same order: headers, traffic tagging, then any debug interceptors.
 */
package com.raltetia.network.di

import android.content.Context
import android.net.TrafficStats
import com.raltetia.core.di.Component
import com.raltetia.core.di.Module
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.network.DebugUtils
import com.raltetia.network.DebugUtilsImpl
import com.raltetia.network.RoktHeadersNetworkInterceptor
import com.raltetia.network.api.CartApi
import com.raltetia.network.txn.HeadersInterceptor
import com.raltetia.network.txn.api.RoktApi
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.create

internal abstract class BaseNetworkModule(
    private val context: Context,
    private val appConfig: PartnerAppConfig,
    private val baseUrl: String,
) : Module() {
    /**
     * Creates a new client on each call of providesTxnRoktApi instead of using the module-scoped
     * one. It attaches HeadersInterceptor where the shared client uses
     * RoktHeadersNetworkInterceptor.
     */
    private fun providesTxnOkHttpClient(debugUtils: DebugUtils): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(DEFAULT_NETWORK_TIMEOUT_SEC, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_NETWORK_TIMEOUT_SEC, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_NETWORK_TIMEOUT_SEC, TimeUnit.SECONDS)

        clientBuilder.interceptors().add(HeadersInterceptor(appConfig, locale))
        clientBuilder.addInterceptor(provideTrafficStatsInterceptor())

        // Debug interceptors are added last, so they see each request after the headers
        // interceptor has run.
        debugUtils.networkInterceptors.forEach(clientBuilder::addInterceptor)
        return clientBuilder.build()
    }

    private fun providesTxnRoktApi(json: Json, debugUtils: DebugUtils, baseUrl: String): RoktApi {
        return Retrofit.Builder()
            .client(providesTxnOkHttpClient(debugUtils))
            .baseUrl(baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create<RoktApi>()
    }

    private val locale: String
        get() {
            // Takes only the first, highest-priority locale, for example "en_US". The getter is
            // read again on each access, so each interceptor keeps whatever value was current when
            // it was built.
            return context.resources.configuration.locales[0].toString()
        }

    private fun providesOkHttpClient(
        debugUtils: DebugUtils,
        roktHeadersNetworkInterceptor: RoktHeadersNetworkInterceptor,
    ): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(DEFAULT_NETWORK_TIMEOUT_SEC, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_NETWORK_TIMEOUT_SEC, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_NETWORK_TIMEOUT_SEC, TimeUnit.SECONDS)
            .addInterceptor(roktHeadersNetworkInterceptor)
            .addInterceptor(provideTrafficStatsInterceptor())

        debugUtils.networkInterceptors.forEach(clientBuilder::addInterceptor)

        return clientBuilder.build()
    }

    private fun provideTrafficStatsInterceptor() = Interceptor { chain ->
        try {
            // Tag the sockets opened by this thread so the SDK's traffic can be told apart.
            TrafficStats.setThreadStatsTag(0xBEEF)
            // The finally block clears the tag even when proceed throws. Without it, the thread
            // would keep the tag for later, unrelated traffic.
            chain.proceed(chain.request())
        } finally {
            TrafficStats.clearThreadStatsTag()
        }
    }

    private fun providesRoktApi(
        json: Json,
        okHttpClient: OkHttpClient,
        baseUrl: String,
    ): com.raltetia.network.api.RoktApi {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(com.raltetia.network.api.RoktApi::class.java)
    }

    private fun providesCartApi(
        json: Json,
        okHttpClient: OkHttpClient,
        baseUrl: String
    ): CartApi {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(CartApi::class.java)
    }

    companion object {
        /**
         * The 30 seconds apply separately to connecting, reading and writing, so one request's
         * total time can exceed it.
         */
        private const val DEFAULT_NETWORK_TIMEOUT_SEC = 30L
    }

    init {
        provideModuleScoped<PartnerAppConfig> {
            appConfig
        }
        provideModuleScoped<Json> {
            Json {
                ignoreUnknownKeys = true
                // With coerceInputValues, a null or unknown enum value for a non-null property
                // that has a default takes that default instead of failing to decode.
                coerceInputValues = true
            }
        }
        // Binds DebugUtils to the module-scoped DebugUtilsImpl, so both types resolve to the same
        // instance.
        provide<DebugUtils> { get<DebugUtilsImpl>() }
        provideModuleScoped<DebugUtilsImpl> {
            DebugUtilsImpl()
        }
        provideModuleScoped<RoktHeadersNetworkInterceptor> {
            RoktHeadersNetworkInterceptor(appConfig, locale)
        }
        provideModuleScoped<OkHttpClient> {
            providesOkHttpClient(
                debugUtils = get(),
                roktHeadersNetworkInterceptor = get(),
            )
        }
        provideModuleScoped<com.raltetia.network.api.RoktApi> {
            // The two get() calls resolve Json and the shared OkHttpClient from the parameter
            // types.
            providesRoktApi(get(), get(), baseUrl)
        }
        provideModuleScoped<RoktApi> {
            // Here the second get() resolves DebugUtils rather than a client, because this API
            // builds its own client.
            providesTxnRoktApi(get(), get(), baseUrl)
        }
        provideModuleScoped<CartApi> {
            providesCartApi(get(), get(), baseUrl)
        }
    }
}
