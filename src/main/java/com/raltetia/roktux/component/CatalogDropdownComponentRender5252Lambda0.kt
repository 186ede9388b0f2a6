/*
 * Turns a selected index into a call to CatalogDropdownComponentRender5252.onValueChange. The call
 * carries the component, model, offer state, outer callback, validation coordinator with its field
 * path, and three MutableStates for the menu, the expanded index and the pending selection.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.MutableState
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.validation.ValidationCoordinator
import com.raltetia.roktux.viewmodel.layout.OfferUiState

class CatalogDropdownComponentRender5252Lambda0(
    private val component: CatalogDropdownComponent,
    private val model: LayoutSchemaUiModel.CatalogDropdownUiModel,
    private val state: OfferUiState,
    private val onValueChange: Function1<Int, Unit>,
    private val fieldNamePath: String,
    private val coordinator: ValidationCoordinator,
    private val isMenuOpen: MutableState<Boolean>,
    private val expandedIndex: MutableState<Int?>,
    private val pendingSelectedIndex: MutableState<Int?>
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // The incoming index p1 goes last. The MutableStates are shared objects, so anything
        // onValueChange writes to them is seen by later reads.
        CatalogDropdownComponentRender5252.onValueChange(
            component,
            model,
            state,
            onValueChange,
            fieldNamePath,
            coordinator,
            isMenuOpen,
            expandedIndex,
            pendingSelectedIndex,
            p1
        )
        return Unit
    }
}
