/*
 * Bundles every argument a catalog dropdown header or label render takes, fixed at construction,
 * and replays them into that render when the Compose runtime calls invoke with its Composer and
 * change-flags int.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composer
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

// Shared restart lambda; classId selects which body it runs.
class CatalogDropdownComponentLambda0(
    val component: CatalogDropdownComponent,
    val model: LayoutSchemaUiModel.CatalogDropdownUiModel,
    val isDarkModeEnabled: Boolean,
    val isExpanded: Boolean,
    val breakpointIndex: Int,
    val state: OfferUiState,
    val onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    val selectedIndex: Int,
    val classId: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Passes the captured values through unchanged; only composer and changed come from the
     * caller, so a restart reuses the inputs of the first call.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Only 0 selects the header; every other value, including negatives, falls to the label
        // render.
        when (classId) {
            0 -> CatalogDropdownComponent.renderCatalogDropdownHeader(
                component,
                model,
                isDarkModeEnabled,
                isExpanded,
                breakpointIndex,
                state,
                onEventSent,
                selectedIndex,
                composer,
                changed,
            )
            else -> CatalogDropdownComponent.renderCatalogDropdownLabel(
                component,
                model,
                isDarkModeEnabled,
                isExpanded,
                breakpointIndex,
                state,
                onEventSent,
                selectedIndex,
                composer,
                changed,
            )
        }
    }
}
