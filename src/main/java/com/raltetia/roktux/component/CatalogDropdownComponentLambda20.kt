/*
 * Captures everything CatalogDropdownComponent.renderOption needs for one option, including its
 * index and its selection, focus and error flags, and exposes it as a (Composer?, Int) callback.
 * Calling it forwards the captures unchanged with the supplied composer and int.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composer
import com.raltetia.modelmapper.uimodel.CatalogItemGroupOptionModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.OfferUiState

class CatalogDropdownComponentLambda20(
    private val component: CatalogDropdownComponent,
    private val model: LayoutSchemaUiModel.CatalogDropdownUiModel,
    private val option: CatalogItemGroupOptionModel,
    private val isSelected: Boolean,
    private val isFocused: Boolean,
    private val isError: Boolean,
    private val index: Int,
    private val state: OfferUiState,
    private val onValueChange: Function1<Int, Unit>,
    private val onDismiss: () -> Unit,
    private val changed: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        // p1 may be null as typed, and it is handed to renderOption without a check.
        CatalogDropdownComponent.renderOption(
            component,
            model,
            option,
            isSelected,
            isFocused,
            isError,
            index,
            state,
            onValueChange,
            onDismiss,
            changed,
            p1,
            p2
        )
    }
}
