/*
 * Registers the data layer's stores, mapper and repositories when a DataModule is constructed, all
 * inside the init block. Each object is built in a lambda passed to provideModuleScoped, and most
 * repository interfaces are paired with their implementation through bind. Constructor arguments
 * come from get(), by type or by a string qualifier such as "IO", so the repositories share the
 * same stores, session objects and dispatchers.
 */
package com.raltetia.data.impl.repository.di

import android.content.Context
import com.raltetia.core.di.Module
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.data.api.AttributeEnricher
import com.raltetia.data.api.DomainMapper
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktExperienceRepository
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.data.api.RoktInitRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.api.RoktViewStateRepository
import com.raltetia.data.impl.repository.RoktCoroutineApplicationScope
import com.raltetia.data.impl.repository.RoktDiagnosticRepositoryImpl
import com.raltetia.data.impl.repository.RoktFontRepositoryImpl
import com.raltetia.data.impl.repository.RoktTimingsRepositoryImpl
import com.raltetia.data.impl.repository.SessionStore
import com.raltetia.data.impl.repository.mapper.DomainMapperImpl
import com.raltetia.data.impl.repository.txn.EventRepositoryImpl
import com.raltetia.data.impl.repository.txn.InitRepositoryImpl
import com.raltetia.data.impl.repository.txn.LayoutRepositoryImpl
import com.raltetia.data.impl.repository.txn.OfflineEventQueueStore
import com.raltetia.data.impl.repository.txn.RealTimeEventStore
import com.raltetia.data.impl.repository.txn.SessionManager
import com.raltetia.data.impl.repository.txn.ViewStateRepositoryImpl
import kotlinx.coroutines.CoroutineScope

/**
 * roktTagId and attributeEnrichers are read only inside the registration lambdas below, and
 * attributeEnrichers is an empty list when the caller passes none.
 */
class DataModule(
    private val context: Context,
    roktTagId: String,
    attributeEnrichers: List<AttributeEnricher> = emptyList(),
) : Module() {

    init {
        provideModuleScoped {
            // context is used only here, to build the PreferenceUtil that SessionStore,
            // SessionManager and LayoutRepositoryImpl take through get().
            PreferenceUtil(context)
        }

        provideModuleScoped {
            TimeProvider()
        }

        provideModuleScoped {
            // SessionStore and SessionManager both receive the same roktTagId from the
            // constructor, so both are built for one tag.
            SessionStore(
                timeProvider = get(),
                sdkConfig = get(),
                preferenceUtil = get(),
                roktTagId = roktTagId,
            )
        }

        provideModuleScoped {
            // RealTimeEventStore takes the SessionManager registered further down, and
            // LayoutRepositoryImpl and EventRepositoryImpl receive this store through get().
            RealTimeEventStore(
                sessionManager = get(),
            )
        }

        provideModuleScoped {
            OfflineEventQueueStore(
                cacheDataService = get(),
                json = get(),
                timeProvider = get(),
            )
        }

        provideModuleScoped {
            DomainMapperImpl()
        }
        // DomainMapper is paired with DomainMapperImpl, and RoktDiagnosticRepositoryImpl later
        // requests a domainMapper through get().
        bind<DomainMapper, DomainMapperImpl>()

        provideModuleScoped {
            SessionManager(
                timeProvider = get(),
                preferenceUtil = get(),
                roktTagId = roktTagId,
            )
        }

        bind<RoktInitRepository, InitRepositoryImpl>()
        provideModuleScoped {
            InitRepositoryImpl(
                ioDispatcher = get("IO"),
                api = get(),
                appConfig = get(),
                sdkConfig = get(),
            )
        }

        bind<RoktExperienceRepository, LayoutRepositoryImpl>()
        provideModuleScoped {
            // LayoutRepositoryImpl is the only object given attributeEnrichers, and it shares the
            // timings repository, real-time event store and session manager with other
            // registrations.
            LayoutRepositoryImpl(
                ioDispatcher = get("IO"),
                api = get(),
                sessionManager = get(),
                realTimeEventStore = get(),
                timingsRepository = get(),
                appConfig = get(),
                cacheDataSource = get(),
                sdkConfig = get(),
                preferenceUtil = get(),
                timeProvider = get(),
                attributeEnrichers = attributeEnrichers,
            )
        }

        bind<RoktViewStateRepository, ViewStateRepositoryImpl>()
        provideModuleScoped {
            ViewStateRepositoryImpl(
                cacheDataSource = get(),
                sdkConfig = get(),
            )
        }

        bind<RoktDiagnosticRepository, RoktDiagnosticRepositoryImpl>()
        provideModuleScoped {
            RoktDiagnosticRepositoryImpl(
                ioDispatcher = get("IO"),
                datasource = get(),
                domainMapper = get(),
                sessionStore = get(),
            )
        }

        bind<RoktTimingsRepository, RoktTimingsRepositoryImpl>()
        provideModuleScoped {
            RoktTimingsRepositoryImpl(
                ioDispatcher = get("IO"),
                datasource = get(),
                timeProvider = get(),
            )
        }

        bind<RoktFontRepository, RoktFontRepositoryImpl>()
        provideModuleScoped {
            RoktFontRepositoryImpl(
                datasource = get(),
            )
        }

        bind<CoroutineScope, RoktCoroutineApplicationScope>()
        provideModuleScoped {
            // Building this needs the "MAIN" and "DIAGNOSTIC" qualified instances plus the
            // diagnostic repository registered above, and the result is paired with the general
            // CoroutineScope type.
            RoktCoroutineApplicationScope(
                mainDispatcher = get("MAIN"),
                diagnosticRepository = get(),
                diagnosticScope = get("DIAGNOSTIC"),
                lifeCycleObserver = get(),
            )
        }

        bind<RoktEventRepository, EventRepositoryImpl>()
        provideModuleScoped {
            // EventRepositoryImpl depends on the application scope, the diagnostic, experience and
            // view-state repositories, and both event stores, all registered earlier in this
            // block.
            EventRepositoryImpl(
                roktCoroutineApplicationScope = get(),
                ioDispatcher = get("IO"),
                datasource = get(),
                roktDiagnosticRepository = get(),
                experienceRepository = get(),
                viewStateRepository = get(),
                realTimeEventStore = get(),
                offlineEventQueueStore = get(),
            )
        }
    }
}
