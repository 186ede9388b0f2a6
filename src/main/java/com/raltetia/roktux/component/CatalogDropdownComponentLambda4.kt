/*
 * Holds the full argument set, modifier included, shared by the dropdown content, options and
 * frame renders, and re-enters one of them with the Composer and change flags supplied on each
 * invoke. Argument order here matches those render signatures, where state comes before
 * isExpanded, unlike the header and label lambda.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

// Shared restart lambda; classId selects which body it runs.
class CatalogDropdownComponentLambda4(
    val component: CatalogDropdownComponent,
    val model: LayoutSchemaUiModel.CatalogDropdownUiModel,
    val modifier: Modifier,
    val isDarkModeEnabled: Boolean,
    val state: OfferUiState,
    val isExpanded: Boolean,
    val breakpointIndex: Int,
    val onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    val selectedIndex: Int,
    val classId: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Each branch forwards the same captured values, so the three renders see identical model,
     * state and selection for a given instance.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> CatalogDropdownComponent.renderCatalogDropdownContent(
                component,
                model,
                modifier,
                isDarkModeEnabled,
                state,
                isExpanded,
                breakpointIndex,
                onEventSent,
                selectedIndex,
                composer,
                changed,
            )
            // 1 picks the options render; 0 picks the content, and any other value picks the
            // frame, so classId 2 or 7 both draw the frame.
            1 -> CatalogDropdownComponent.renderCatalogDropdownOptions(
                component,
                model,
                modifier,
                isDarkModeEnabled,
                state,
                isExpanded,
                breakpointIndex,
                onEventSent,
                selectedIndex,
                composer,
                changed,
            )
            else -> CatalogDropdownComponent.renderCatalogDropdownFrame(
                component,
                model,
                modifier,
                isDarkModeEnabled,
                state,
                isExpanded,
                breakpointIndex,
                onEventSent,
                selectedIndex,
                composer,
                changed,
            )
        }
    }
}
