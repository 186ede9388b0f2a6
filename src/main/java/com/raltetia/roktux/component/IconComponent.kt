/*
 * Draws an icon-font glyph as plain text, styled through ModifierFactory with the node's own and
 * conditional-transition styles. The description replaces any semantics the text would give.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.IconUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/** A glyph of the icon font, named by its value; read out by its description when it has one. */
internal class IconComponent(
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<IconUiModel> {

    @Composable
    override fun Render(
        model: IconUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutEvent) -> Unit,
    ) {
        // clearAndSetSemantics drops the glyph text from accessibility, so a screen reader hears
        // only the description. With a null description the node announces nothing.
        BasicText(
            text = model.value,
            modifier = modifier
                .then(
                    modifierFactory.createModifier(
                        model.ownModifiers,
                        model.conditionalTransitionModifiers,
                        breakpointIndex,
                        isPressed,
                        isDarkModeEnabled,
                        offerState,
                    ),
                ).clearAndSetSemantics { model.description?.let { contentDescription = it } },
        )
    }
}
