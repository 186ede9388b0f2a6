/*
 * Renders the option list of a catalog dropdown and turns a picked option into layout events.
 * Three of the mutable state holders are shared with the caller: the menu width comes from
 * headSize, the corner radius mode comes from popupPlacement, and each selection writes
 * pendingSelectedIndex and closes isExpanded. A selection first records the pending index and
 * sends a custom-state event. If a catalog item resolves, it then sends active-item and
 * user-interaction events. Last, it may ask the coordinator to validate the field.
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
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CatalogDropdownUiModel
import com.raltetia.roktux.event.RoktUserInteractionAction
import com.raltetia.roktux.event.RoktUserInteractionContext
import com.raltetia.roktux.validation.ValidationCoordinator
import com.raltetia.roktux.validation.ValidationStatus
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class CatalogDropdownOptionsContent(
    private val density: Density,
    private val headSize: MutableState<IntSize>,
    private val component: CatalogDropdownComponent,
    private val model: CatalogDropdownUiModel,
    private val selectedIndex: Int?,
    private val isDarkModeEnabled: Boolean,
    private val breakpointIndex: Int,
    private val offerState: OfferUiState,
    private val onEventSent: (LayoutEvent) -> Unit,
    private val pendingSelectedIndex: MutableState<Int?>,
    private val validationFieldKey: String?,
    private val validationStatus: MutableState<ValidationStatus>,
    private val validationCoordinator: ValidationCoordinator,
    private val popupPlacement: MutableState<CatalogDropdownPopupPlacement>,
    private val isExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // headSize is in pixels, so density converts it to dp; for example, a head 300 px wide at
        // density 2 gives a 150 dp menu.
        val menuContentWidth = with(density) { headSize.value.width.toDp() }
        val popupPlacement = popupPlacement.value
        // The mode is read again on each recomposition, because popupPlacement is state that the
        // position provider updates.
        val borderCornerRadiusMode = popupPlacement.getBorderCornerRadiusMode()
        // State holders are keys by identity, not by value. Writing to them does not rebuild the
        // callback, which reads their current values when it runs.
        val onSelectedOption = remember(
            component,
            model,
            offerState,
            pendingSelectedIndex,
            onEventSent,
            validationFieldKey,
            validationStatus,
            validationCoordinator,
        ) {
            { optionIndex: Int ->
                val selectedIndexMap = component.selectedIndices(model, offerState)
                // The pair overrides any entry already held for model.attributeIndex. For example,
                // {0 to 1} with option 2 on attribute 1 resolves against {0 to 1, 1 to 2}.
                val activeCatalogItemIndex =
                    component.resolveActiveCatalogItemIndex(
                        model = model,
                        selectedIndices = selectedIndexMap + (model.attributeIndex to optionIndex),
                    )
                // The pending index is set before any event is sent.
                pendingSelectedIndex.value = optionIndex
                onEventSent(
                    LayoutEvent.SetCustomState(
                        key = model.customStateKey,
                        value = optionIndex,
                    ),
                )
                // When no catalog item matches the combination, only the custom state changes and
                // no interaction is reported.
                activeCatalogItemIndex?.let { catalogItemIndex ->
                    onEventSent(LayoutEvent.SetActiveCatalogItem(catalogItemIndex))
                    onEventSent(
                        LayoutEvent.UserInteractionSelected(
                            pageId = offerState.currentOfferIndex,
                            user = RoktUserInteractionAction.DropDownItemSelected,
                            context = RoktUserInteractionContext.CatalogDropDown,
                            value = catalogItemIndex,
                        ),
                    )
                }
                // The popup closes after every selection, whether or not an item resolved.
                isExpanded.value = false
                // Validation needs a field key. It then runs only if the model validates on change
                // or the field is already INVALID, so an invalid field is rechecked on the next
                // pick.
                validationFieldKey?.let { fieldKey ->
                    if (
                        model.validateOnChange ||
                        validationStatus.value == ValidationStatus.INVALID
                    ) {
                        validationCoordinator.validate(fieldKey)
                    }
                }
            }
        }

        Box(
            modifier = Modifier.requiredWidth(menuContentWidth),
            contentAlignment = Alignment.TopStart,
        ) {
            // The constructor's selectedIndex marks the current option here, not
            // pendingSelectedIndex.
            component.OptionList(
                model = model,
                selectedIndex = selectedIndex,
                isDarkModeEnabled = isDarkModeEnabled,
                breakpointIndex = breakpointIndex,
                offerState = offerState,
                onEventSent = onEventSent,
                borderCornerRadiusMode = borderCornerRadiusMode,
                modifier = Modifier
                    .fillMaxWidth(),
                onSelectedOption = onSelectedOption,
            )
        }
    }
}
