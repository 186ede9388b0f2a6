/*
 * Wraps a pending-selection state as a suspending block on a CoroutineScope, and the block ignores
 * the scope it receives.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class CatalogDropdownComponentRender21(
    private val pendingSelectedIndex: MutableState<Int?>
) : suspend CoroutineScope.() -> Unit {
    // Clears the pending selection.
    override suspend fun invoke(p1: CoroutineScope) {
        // It passes null through the component's setter rather than writing the state directly.
        CatalogDropdownComponent.setPendingSelectedIndex(
            pendingSelectedIndex,
            null
        )
    }
}
