/*
 * Registers module-scoped application objects: the state repository built from the listener map, a
 * device configuration provider, the init request handler (also bound as InitHandler) and a font
 * manager. Arguments given the "IO" qualifier receive the dispatcher registered under that name.
 */
package com.raltetia.roktsdk.di.application

import com.raltetia.core.di.Module
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.DeviceConfigurationProvider
import com.raltetia.roktsdk.FontManager
import com.raltetia.roktsdk.InitHandler
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.txn.InitRequestHandler

internal class ApplicationModule(
    roktEventListenerMap: Map<String, RoktEventListener>,
) : Module() {
    init {
        // The listener map is captured from the constructor, and this is the repository that
        // RoktSdkModule queries for state bags and temporary lifecycles.
        provideModuleScoped<ApplicationStateRepository> { ApplicationStateRepository(roktEventListenerMap) }
        provideModuleScoped<DeviceConfigurationProvider> { DeviceConfigurationProvider(it.get()) }
        // InitHandler is served by the InitRequestHandler instance
        bind<InitHandler, InitRequestHandler>()
        // Arguments are positional and resolved by type, so they must follow the
        // InitRequestHandler constructor's order; only the last one uses the IO qualifier.
        provideModuleScoped<InitRequestHandler> { component ->
            InitRequestHandler(
                component.get(),
                component.get(),
                component.get(),
                component.get(),
                component.get(),
                component.get("IO"),
            )
        }
        provideModuleScoped<FontManager> { component ->
            FontManager(
                ioDispatcher = component.get("IO"),
                preferenceUtil = component.get(),
                assetUtil = component.get(),
                timeProvider = component.get(),
                roktSdkConfig = component.get(),
                fontRepository = component.get(),
                fontFamilyStore = component.get(),
                diagnosticRepository = component.get(),
            )
        }
    }
}
