/*
 * Renders a creative response option as a button unless its properties mark it as an external
 * payment trigger. On click it sends a response-selected event with the current offer index, the
 * model's openLinks value and the option's properties. A model without a response option renders
 * nothing at all.
 */
package com.raltetia.roktux.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.hmap.HMap
import com.raltetia.modelmapper.hmap.TypedKey
import com.raltetia.modelmapper.uimodel.Action
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CreativeResponseUiModel
import com.raltetia.roktux.component.ComposableComponent
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class CreativeResponseComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<CreativeResponseUiModel> {

    // Response options that trigger an external payment are not rendered as buttons
    private fun shouldDisplayForActionType(properties: HMap): Boolean {
        // The action is looked up in the HMap by a TypedKey of class Action named "action". A
        // missing entry yields null, which is not ExternalPaymentTrigger, so options without an
        // action are still shown.
        return properties.map[TypedKey(Action::class.java, "action")] as Action? != Action.ExternalPaymentTrigger
    }

    @Composable
    override fun Render(
        model: CreativeResponseUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        state: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutEvent) -> Unit
    ) {
        val responseOption = model.responseOption
        // Both conditions must hold for the button to appear. For example, a non-null option whose
        // action is ExternalPaymentTrigger skips the whole block and emits no composable.
        if (responseOption != null && shouldDisplayForActionType(responseOption.properties)) {
            model.responseOption?.let { response ->
                ButtonComponent(
                    model = model,
                    factory = factory,
                    modifierFactory = modifierFactory,
                    modifier = modifier,
                    state = state,
                    isDarkModeEnabled = isDarkModeEnabled,
                    breakpointIndex = breakpointIndex,
                    onEvent = onEvent,
                ) {
                    // The properties are passed on unchanged, so the handler receives the same
                    // HMap whose action type was checked above.
                    onEvent(
                        LayoutEvent.ResponseOptionSelected(
                            offerIndex = state.currentOfferIndex,
                            openLinks = model.openLinks,
                            properties = response.properties,
                        ),
                    )
                }
            }
        }
    }
}
