/*
 * Renders a rich-text layout element: the model's value is resolved against the offer state,
 * parsed as HTML into a styled string, and shown in one Compose Text. Two style states are built
 * from the same factory, one for body text and one for links. The link state's typography becomes
 * the style of every link span. Link taps are not acted on here; they are forwarded to the caller
 * as layout events that carry the model's openLinks setting.
 */
package com.raltetia.roktux.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextOverflow
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.RichTextUiModel
import com.raltetia.roktux.utils.getValue
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

public class RichTextComponent(private val modifierFactory: ModifierFactory) :
    ComposableComponent<RichTextUiModel> {
    @Composable
    override fun Render(
        model: RichTextUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        state: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutEvent) -> Unit,
    ) {
        // When getValue yields null the whole block is skipped, so an unresolved value composes
        // nothing at all.
        getValue(
            value = model.value,
            state = state,
            viewableItems = state.viewableItems,
        )?.let { localizedText ->
            val textState =
                modifierFactory.createTextStyle(
                    value = localizedText,
                    textStyleUiModel = model.textStyles,
                    breakpointIndex = breakpointIndex,
                    isPressed = isPressed,
                    isDarkModeEnabled = isDarkModeEnabled,
                    offerState = state,
                    conditionalTransitionTextStyling = model.conditionalTransitionTextStyling,
                    isRichText = true,
                    onEvent = onEvent
                )

            // The link state receives the body styles as parentTextStyle alongside its own
            // linkStyles.
            val linkTextState =
                modifierFactory.createTextStyle(
                    value = localizedText,
                    textStyleUiModel = model.linkStyles,
                    breakpointIndex = breakpointIndex,
                    isPressed = isPressed,
                    isDarkModeEnabled = isDarkModeEnabled,
                    offerState = state,
                    parentTextStyle = model.textStyles,
                    isRichText = true,
                    onEvent = onEvent
                )

            // Both style states are created even for an empty string, but only non-empty text
            // produces a Text node.
            if (localizedText.isNotEmpty()) {
                // The factory-built modifier is applied first and the caller's modifier is chained
                // after it with then. With softWrap false, lines do not wrap and overflow is cut
                // with an ellipsis. The line limit comes from the body text state.
                Text(
                    text = textState.value.asHTML(
                        fontSize = textState.textStyle.fontSize,
                        linkSpanStyle =
                            SpanStyle(
                                color = linkTextState.textStyle.color,
                                fontSize = linkTextState.textStyle.fontSize,
                                fontWeight = linkTextState.textStyle.fontWeight,
                                fontStyle = linkTextState.textStyle.fontStyle,
                                fontFamily = linkTextState.textStyle.fontFamily,
                                letterSpacing = linkTextState.textStyle.letterSpacing,
                                baselineShift = linkTextState.textStyle.baselineShift,
                                textDecoration = linkTextState.textStyle.textDecoration,
                            ),
                        transform = textState.textTransform,
                        linkTransform = linkTextState.textTransform
                    ) {
                        // it is the URL of the tapped link; it is passed on with openLinks so that
                        // whoever handles the event decides how to open it.
                        onEvent(LayoutEvent.UrlSelected(it, model.openLinks))
                    },
                    modifier = modifierFactory.createModifier(
                        ownModifiers = model.ownModifiers,
                        conditionalTransitionModifiers = model.conditionalTransitionModifiers,
                        breakpointIndex = breakpointIndex,
                        isPressed = isPressed,
                        isDarkModeEnabled = isDarkModeEnabled,
                        offerState = state
                    )
                        .then(
                            modifier
                        ),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = textState.lineLimit,
                    style = textState.textStyle
                )
            }
        } // Todo if value empty and errored handling
    }
}
