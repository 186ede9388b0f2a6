/*
 * Wires the network layer's data sources into the dependency container inherited from
 * BaseNetworkModule, all inside this class's init block. Each data source is registered in two
 * steps: a bind call pairs an interface with its implementation, and a module-scoped factory
 * builds that implementation by pulling its own dependencies through get. The cache chain is
 * layered: CacheDataSourceImpl's factory asks for CacheDataService, whose factory is the only one
 * that uses the Android context.
 */
package com.raltetia.network.di

import android.content.Context
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.data.impl.repository.txn.SessionManager
import com.raltetia.network.CacheDataService
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.RoktNetworkDataSourceImpl
import com.raltetia.network.api.RoktApi
import com.raltetia.network.txn.CacheDataSource
import com.raltetia.network.txn.CacheDataSourceImpl
import com.raltetia.network.txn.EventsDataSource
import com.raltetia.network.txn.EventsDataSourceImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json

/**
 * context, appConfig and baseUrl go unchanged to the base module, and context is also captured by
 * the CacheDataService factory below.
 */
internal class NetworkModule(context: Context, appConfig: PartnerAppConfig, baseUrl: String) :
    BaseNetworkModule(context, appConfig, baseUrl) {
        init {
            bind<RoktNetworkDataSource, RoktNetworkDataSourceImpl>()
            // The dispatcher is looked up by class plus the "IO" qualifier, so a dispatcher
            // registered under another qualifier is not picked.
            provideModuleScoped<RoktNetworkDataSourceImpl>(
                factory = {
                    RoktNetworkDataSourceImpl(
                        get(CoroutineDispatcher::class.java, "IO"),
                        get<RoktApi>()
                    )
                }
            )

            bind<EventsDataSource, EventsDataSourceImpl>()
            // The txn RoktApi is written out in full because the imported short name RoktApi means
            // com.raltetia.network.api.RoktApi, so the short name would inject the other API type.
            provideModuleScoped<EventsDataSourceImpl>(
                factory = {
                    EventsDataSourceImpl(
                        get(CoroutineDispatcher::class.java, "IO"),
                        get<com.raltetia.network.txn.api.RoktApi>(),
                        get<SessionManager>(),
                        get<PartnerAppConfig>()
                    )
                }
            )

            // CacheDataService has no bind call here, so it is requested by its concrete type, as
            // CacheDataSourceImpl's factory does.
            provideModuleScoped<CacheDataService>(
                factory = {
                    CacheDataService(
                        context = context,
                        ioDispatcher = get(CoroutineDispatcher::class.java, "IO")
                    )
                }
            )
            bind<CacheDataSource, CacheDataSourceImpl>()
            // The Json instance is fetched from the container rather than built here, so its
            // settings are whatever its registration configured.
            provideModuleScoped<CacheDataSourceImpl>(
                factory = {
                    CacheDataSourceImpl(
                        cacheDataService = get<CacheDataService>(),
                        json = get<Json>()
                    )
                }
            )
        }
    }
