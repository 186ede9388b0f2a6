/*
 * Assembles the data layer's component from a DataModule, built from the context, the config's
 * roktTagId and any attribute enrichers, plus a NetworkModule, and passes the common component as
 * the second constructor list.
 */
package com.raltetia.data.impl.repository.di

import android.content.Context
import com.raltetia.core.di.CommonComponent
import com.raltetia.core.di.Component
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.data.api.AttributeEnricher
import com.raltetia.network.di.NetworkModule

/**
 * attributeEnrichers defaults to an empty list, so DataModule receives no enrichers unless the
 * caller supplies some.
 */
internal class DataComponent(
    component: CommonComponent,
    appConfig: PartnerAppConfig,
    baseUrl: String,
    context: Context,
    attributeEnrichers: List<AttributeEnricher> = emptyList()
) : Component(
    listOf(
        DataModule(
            context,
            appConfig.roktTagId,
            attributeEnrichers
        ),
        NetworkModule(context, appConfig, baseUrl)
    ),
    listOf(component)
)
