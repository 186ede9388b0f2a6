/*
 * Holds every argument of CatalogDropdownComponent.renderContent as a (Composer?, Int) callback,
 * so the content can be invoked again later with the same captured model, flags, selection,
 * callbacks and modifier. Each invocation forwards the captures unchanged and in declaration
 * order, followed by the composer and the int passed in.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.OfferUiState

class CatalogDropdownComponentLambda18(
    private val component: CatalogDropdownComponent,
    private val model: LayoutSchemaUiModel.CatalogDropdownUiModel,
    private val label: String,
    private val validationRequired: Boolean,
    private val interactionEnabled: Boolean,
    private val isExpanded: Boolean,
    private val isFocused: Boolean,
    private val selectedIndex: Int,
    private val state: OfferUiState,
    private val onValueChange: Function1<Int, Unit>,
    private val onValidationChanged: (hasValue: Boolean, isValid: Boolean) -> Unit,
    private val modifier: Modifier,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        // The values changed, changed1 and changed2 stay as captured. Only p1 and p2 come from the
        // caller.
        CatalogDropdownComponent.renderContent(
            component,
            model,
            label,
            validationRequired,
            interactionEnabled,
            isExpanded,
            isFocused,
            selectedIndex,
            state,
            onValueChange,
            onValidationChanged,
            modifier,
            onDismiss,
            changed,
            changed1,
            changed2,
            p1,
            p2
        )
    }
}
