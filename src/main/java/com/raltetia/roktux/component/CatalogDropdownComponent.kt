/*
 * Draws a dropdown over one attribute of the offer's catalog item group, chosen by the model's
 * attribute index. The shown choice is read back from the offer's custom state on every
 * composition, and a pick is sent as SetCustomState, so the view model owns the selection. The
 * component itself keeps only whether the menu is open. When the offer has no such attribute,
 * nothing is drawn.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CatalogDropdownUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Picks an option of the offer's catalog item group attribute; the pick is kept, 1-based, in the
 * custom state under the model's key. Before a pick the placeholder shows; options with no catalog
 * item are marked with the unavailable text and can't be picked.
 */
internal class CatalogDropdownComponent(
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<CatalogDropdownUiModel> {

    @Composable
    override fun Render(
        model: CatalogDropdownUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutEvent) -> Unit,
    ) {
        // No offer, no item group, no attributes, or an index past the last attribute all end here
        // with nothing drawn.
        val attribute = offerState.offer?.catalogItemGroup?.attributes?.getOrNull(model.attributeIndex) ?: return
        // Open or closed is local UI state only; it is not stored in the custom state.
        var expanded by remember { mutableStateOf(false) }
        // The stored value is 1-based. With three options, a stored 3 selects options[2], while a
        // stored 0 or 4 gives null and the placeholder shows.
        val picked = offerState.customState[model.customStateKey]?.let { attribute.options.getOrNull(it - 1) }
        // The model's own modifiers follow the caller's. A click anywhere on the box opens the
        // menu. The accessibility label prefers the model's label over the attribute's, and
        // neither leaves it unset.
        Box(
            modifier
                .then(
                    modifierFactory.createModifier(
                        model.ownModifiers,
                        model.conditionalTransitionModifiers,
                        breakpointIndex,
                        isPressed,
                        isDarkModeEnabled,
                        offerState,
                    ),
                ).clickable(role = Role.DropdownList) { expanded = true }
                .semantics { (model.a11yLabel ?: attribute.label)?.let { contentDescription = it } },
        ) {
            // With no pick and no placeholder the box shows empty text.
            BasicText(picked?.label ?: model.placeholderValue.orEmpty())
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Options keep their list order, and index + 1 is written back, so this component
                // never stores 0.
                attribute.options.forEachIndexed { index, option ->
                    val available = option.catalogItemIds.isNotEmpty()
                    // An unavailable option shows its label followed by the unavailable text, as
                    // "Red" plus "(sold out)" gives "Red (sold out)". A null label leaves just
                    // that text, and such items are disabled, so they can't be clicked.
                    DropdownMenuItem(
                        text = { Text(listOfNotNull(option.label, model.unavailableValue.takeIf { !available }).joinToString(" ")) },
                        enabled = available,
                        onClick = {
                            expanded = false
                            onEvent(LayoutEvent.SetCustomState(model.customStateKey, index + 1))
                        },
                    )
                }
            }
        }
    }
}
