/*
 * Registers module-scoped providers for the partner data and validator exactly as given. It also
 * builds an ExecuteStateBag, an ExecuteLifeCycleObserver and a RoktViewModel factory from those
 * values and from application-level objects. The later providers read PartnerDataInfo back through
 * component.get, so its selectionId and viewName decide which state bag and lifecycle the
 * repository returns.
 */
package com.raltetia.roktsdk.di

import androidx.lifecycle.ProcessLifecycleOwner
import com.raltetia.core.di.Module
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.ExecuteLifeCycleObserver
import com.raltetia.roktsdk.ExecuteStateBag
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.RoktViewModel
import com.raltetia.roktsdk.ShoppableAdsPrerequisiteValidator

@Suppress("UndocumentedPublicClass")
internal class RoktSdkModule(
    pluginId: String,
    partnerDataInfo: PartnerDataInfo,
    shoppableAdsPrerequisiteValidator: ShoppableAdsPrerequisiteValidator,
) : Module() {
    init {
        provideModuleScoped<PartnerDataInfo> { partnerDataInfo }
        provideModuleScoped<ShoppableAdsPrerequisiteValidator> { shoppableAdsPrerequisiteValidator }
        // checkNotNull throws IllegalStateException when the repository holds no bag for this
        // selectionId, so that bag must already exist when this provider first runs.
        provideModuleScoped<ExecuteStateBag> { component ->
            checkNotNull(component.get<ApplicationStateRepository>().getExecuteStateBag(component.get<PartnerDataInfo>().selectionId))
        }
        // Two lifecycles are passed in: the process-wide one from ProcessLifecycleOwner and a
        // temporary one that the repository looks up by the partner's viewName.
        provideModuleScoped<ExecuteLifeCycleObserver> { component ->
            ExecuteLifeCycleObserver(
                context = component.get(),
                applicationStateRepository = component.get(),
                partnerInfo = component.get(),
                processLifecycle = ProcessLifecycleOwner.get()
                    .lifecycle,
                lifecycle = component.get<ApplicationStateRepository>().getTempExecuteLifecycle(component.get<PartnerDataInfo>().viewName),
            )
        }
        // pluginId comes straight from the constructor, and every other argument is resolved by
        // type from the component or its dependencies.
        provideModuleScoped<RoktViewModel.RoktViewModelFactory> { component ->
            RoktViewModel.RoktViewModelFactory(
                experienceRepository = component.get(),
                viewStateRepository = component.get(),
                eventRepository = component.get(),
                diagnosticRepository = component.get(),
                timingsRepository = component.get(),
                roktSdkConfig = component.get(),
                deviceConfigurationProvider = component.get(),
                applicationStateRepository = component.get(),
                partnerDataInfo = component.get(),
                pluginId = pluginId,
                executeLifeCycleObserver = component.get(),
                shoppableAdsPrerequisiteValidator = component.get(),
                // Dispatcher registered under the "IO" qualifier
                executeIOCoroutineDispatcher = component.get(qualifier = "IO"),
            )
        }
    }
}
