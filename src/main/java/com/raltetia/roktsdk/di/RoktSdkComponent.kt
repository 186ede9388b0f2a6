/*
 * Builds the SDK-level component from a single RoktSdkModule that carries the plugin id, partner
 * data and validator. The ApplicationComponent is listed as a dependency, which supplies the
 * application objects, such as ApplicationStateRepository, that the module's providers request.
 */
package com.raltetia.roktsdk.di

import com.raltetia.core.di.Component
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.ShoppableAdsPrerequisiteValidator
import com.raltetia.roktsdk.di.application.ApplicationComponent

internal class RoktSdkComponent(
    component: ApplicationComponent,
    pluginId: String,
    partnerDataInfo: PartnerDataInfo,
    shoppableAdsPrerequisiteValidator: ShoppableAdsPrerequisiteValidator,
) : Component(
    modules = listOf(
        RoktSdkModule(
            pluginId = pluginId,
            partnerDataInfo = partnerDataInfo,
            shoppableAdsPrerequisiteValidator = shoppableAdsPrerequisiteValidator,
        ),
    ),
    dependencies = listOf(
        component,
    ),
)
