/*
 * Coroutine effect body that clears a dropdown's pending selected index to null when launched,
 * ignoring the scope it receives.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class CatalogDropdownComponentRender2Effect(
    private val pendingSelectedIndex: MutableState<Int?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CatalogDropdownComponent.setPendingSelectedIndex(pendingSelectedIndex, null)
    }
}
