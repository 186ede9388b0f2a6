/*
 * Renders a button whose click sends a single UrlSelected event to onStateChange, carrying the
 * model's src and openLinks unchanged. The model, factories, offer state and the same callback all
 * go to ButtonComponent. This class adds only the click handler and keeps no state.
 */
package com.raltetia.roktux.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.component.ComposableComponent
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class StaticLinkComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.StaticLinkUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.StaticLinkUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onStateChange: (event: LayoutContract.LayoutEvent) -> Unit
    ) {
        // Each click emits exactly one event. src is not checked or altered before it is sent.
        ButtonComponent(
            model = model,
            factory = factory,
            modifierFactory = modifierFactory,
            modifier = modifier,
            state = offerState,
            isDarkModeEnabled = isDarkModeEnabled,
            breakpointIndex = breakpointIndex,
            onEvent = onStateChange,
            onClick = {
                onStateChange(
                    LayoutContract.LayoutEvent.UrlSelected(
                        src = model.src,
                        openLinks = model.openLinks
                    )
                )
            }
        )
    }
}
