/*
 * Builds the application-level component from an ApplicationModule that carries the listener map,
 * with the DataComponent as a dependency for the data-layer objects its providers request.
 */
package com.raltetia.roktsdk.di.application

import com.raltetia.core.di.Component
import com.raltetia.data.impl.repository.di.DataComponent
import com.raltetia.roktsdk.RoktEventListener

internal class ApplicationComponent(
    component: DataComponent,
    roktEventListenerMap: Map<String, RoktEventListener>,
) : Component(
    modules = listOf(
        ApplicationModule(
            roktEventListenerMap = roktEventListenerMap,
        ),
    ),
    dependencies = listOf(component),
)
