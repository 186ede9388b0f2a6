/*
 * Packages the arguments of CatalogDropdownComponent.renderField into a (Composer?, Int) callback
 * and forwards them unchanged, along with the caller's composer and int, on each invocation.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.OfferUiState

class CatalogDropdownComponentLambda3(
    private val component: CatalogDropdownComponent,
    private val model: LayoutSchemaUiModel.CatalogDropdownUiModel,
    private val selectedIndex: Int?,
    private val validationRequired: Boolean,
    private val index: Int,
    private val state: OfferUiState,
    private val onValueChange: Function1<Int, Unit>,
    private val borderCornerRadiusMode: BorderCornerRadiusMode,
    private val modifier: Modifier,
    private val onDismiss: Function1<*, *>,
    private val changed: Int,
    private val changed1: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        CatalogDropdownComponent.renderField(
            component,
            model,
            selectedIndex,
            validationRequired,
            index,
            state,
            onValueChange,
            borderCornerRadiusMode,
            modifier,
            onDismiss,
            changed,
            changed1,
            p1,
            p2
        )
    }
}
