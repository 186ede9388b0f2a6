/*
 * Draws the popup content of a catalog dropdown and builds its selection handler. The box takes
 * the measured head size, corner mode comes from the stored popup placement, and shared state is
 * read and written through CatalogDropdownComponent accessors. Choosing an option records a
 * pending index and sends custom-state events, plus item and interaction events when the
 * combination matches a catalog item, then closes the popup and may trigger validation.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.event.RoktUserInteractionAction
import com.raltetia.roktux.event.RoktUserInteractionContext
import com.raltetia.roktux.validation.ValidationCoordinator
import com.raltetia.roktux.validation.ValidationStatus
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class CatalogDropdownComponentRender5Content(
    private val density: androidx.compose.ui.unit.Density,
    private val headSize: MutableState<IntSize>,
    private val component: CatalogDropdownComponent,
    private val model: LayoutSchemaUiModel.CatalogDropdownUiModel,
    private val selectedIndex: Int?,
    private val isDarkModeEnabled: Boolean,
    private val breakpointIndex: Int,
    private val offerState: OfferUiState,
    private val onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    private val pendingSelectedIndex: MutableState<Int?>,
    private val validationFieldKey: String?,
    private val validationStatus: MutableState<ValidationStatus?>,
    private val validationCoordinator: ValidationCoordinator,
    private val popupPlacement: MutableState<Any?>,
    private val isExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The option list is as wide as the dropdown head.
        val width = with(density) { CatalogDropdownComponent.getHeadSize(headSize).width.toDp() }
        // requiredWidth forces the head width even when the popup's incoming constraints are
        // narrower or wider.
        val modifier = Modifier.requiredWidth(width)
        Box(contentAlignment = Alignment.TopStart, modifier = modifier) {
            val mode = getBorderCornerRadiusMode(CatalogDropdownComponent.getPopupPlacement(popupPlacement))
            val modifier2 = Modifier.fillMaxWidth()
            // The handler survives recomposition and is rebuilt only when one of these keys
            // changes.
            val onSelect: (Int) -> Unit = remember(
                component,
                model,
                offerState,
                pendingSelectedIndex,
                onEventSent,
                validationFieldKey,
                validationStatus,
                validationCoordinator,
            ) {
                { index ->
                    val selectedIndices = component.selectedIndices(model, offerState)
                    val attributeIndex = model.attributeIndex
                    // Merges this dropdown's choice with the other attributes' selections; e.g.
                    // current {0→2}, attributeIndex 1 and index 3 give {0→2, 1→3}.
                    val next = selectedIndices + (attributeIndex to index)
                    // A null result skips the item and interaction events below.
                    val integer = component.resolveActiveCatalogItemIndex(model, next)
                    // The option index is kept locally at once; the Render2 effect later resets it
                    // to null.
                    CatalogDropdownComponent.setPendingSelectedIndex(pendingSelectedIndex, index)
                    // The raw option index is stored under the model's custom state key whether or
                    // not a catalog item matched.
                    onEventSent.invoke(
                        LayoutContract.LayoutEvent.SetCustomState(
                            model.customStateKey,
                            index,
                        ),
                    )
                    if (integer != null) {
                        // The active item is set before the interaction is reported, and both
                        // carry the resolved catalog index rather than the option index.
                        onEventSent.invoke(LayoutContract.LayoutEvent.SetActiveCatalogItem(integer))
                        onEventSent.invoke(
                            LayoutContract.LayoutEvent.UserInteractionSelected(
                                offerState.currentOfferIndex,
                                RoktUserInteractionAction.DropDownItemSelected,
                                RoktUserInteractionContext.CatalogDropDown,
                                integer,
                            ),
                        )
                    }
                    // The popup closes on every selection, matched or not.
                    CatalogDropdownComponent.setExpanded(isExpanded, false)
                    // Validation needs a key and either validateOnChange or a currently INVALID
                    // status; e.g. validateOnChange false with status VALID skips it, while
                    // INVALID revalidates.
                    if (validationFieldKey != null && (model.validateOnChange || CatalogDropdownComponent.getValidationStatus(validationStatus) == ValidationStatus.INVALID)) {
                        validationCoordinator.validate(validationFieldKey)
                    }
                }
            }
            // The fill-width modifier makes the list span the fixed-width box.
            component.OptionList(
                model,
                selectedIndex,
                isDarkModeEnabled,
                breakpointIndex,
                offerState,
                onEventSent,
                mode,
                modifier2,
                onSelect,
            )
        }
    }
}
