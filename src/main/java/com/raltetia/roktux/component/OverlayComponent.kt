/*
 * Renders a full-screen overlay: an outer Box paints the background, optionally kept below the
 * status bar, and a non-focusable Popup above it holds the model's single child, placed by
 * container biases. Closing can start from a backdrop tap, if the model allows it, or from the
 * Popup's dismiss request. Both paths share the isClosedByBackdrop flag, so CloseSelected(true) is
 * sent at most once. The child is built by the factory with the same pressed, offer, theme and
 * breakpoint inputs and gets a tap interceptor.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.utils.interceptTap
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * The factory builds the child, and modifierFactory resolves container properties and the
 * background colour for the current breakpoint and press state.
 */
internal class OverlayComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.OverlayUiModel> {
    @Composable
    @Suppress("LongMethod")
    override fun Render(
        model: LayoutSchemaUiModel.OverlayUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        componentEventHandler: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // The flag is remembered across recompositions and is only set, never cleared, so a second
        // close attempt is ignored.
        var isClosedByBackdrop by remember { mutableStateOf(false) }

        val uiProperties = modifierFactory.createContainerUiProperties(
            model.containerProperties,
            breakpointIndex,
            isPressed,
        )
        // Because remember has no key, the padding choice is made on first composition only; with
        // edgeToEdgeDisplay false, the content starts below the status bar.
        val statusBarPadding = remember {
            if (!model.edgeToEdgeDisplay) {
                Modifier.statusBarsPadding()
            } else {
                Modifier
            }
        }
        val fillAndPadding = Modifier
            .fillMaxSize()
            .then(statusBarPadding)
        // A null result falls back to Color.Transparent in the Box below.
        val backgroundColor = modifierFactory.createBackground(
            model.ownModifiers,
            breakpointIndex,
            isPressed,
            isDarkModeEnabled,
        )

        Box(
            modifier = fillAndPadding
                .then(Modifier.background(backgroundColor ?: Color.Transparent, shape = RectangleShape))
                .then(modifier),
            contentAlignment = Alignment.TopStart,
        ) {
            // This is keyed on componentEventHandler, so a new handler gives a new callback;
            // unlike the tap path, it does not check allowBackdropToClose.
            val onCloseOnBackdrop = remember(componentEventHandler) {
                {
                    if (!isClosedByBackdrop) {
                        isClosedByBackdrop = true
                        componentEventHandler(LayoutContract.LayoutEvent.CloseSelected(true))
                    }
                }
            }
            // With focusable false, the popup does not take focus or receive key events such as
            // back.
            Popup(
                onDismissRequest = onCloseOnBackdrop,
                properties = PopupProperties(focusable = false, excludeFromSystemGesture = true),
            ) {
                // Taps on the backdrop close the overlay when the model allows it
                val touchModel = remember(model, componentEventHandler) {
                    PointerInputEventHandler {
                        detectTapGestures {
                            // With allowBackdropToClose false, taps do nothing; with true, the
                            // first tap sends CloseSelected(true) and later taps are skipped
                            // because the flag is set.
                            if (model.allowBackdropToClose && !isClosedByBackdrop) {
                                isClosedByBackdrop = true
                                componentEventHandler(LayoutContract.LayoutEvent.CloseSelected(true))
                            }
                        }
                    }
                }
                // BiasAlignment takes horizontal then vertical, so arrangementBias moves content
                // sideways and alignmentBias moves it up or down; the caller's modifier applies
                // here as well as on the outer Box.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(Unit, touchModel)
                        .animateContentSize()
                        .then(modifier),
                    contentAlignment = BiasAlignment(
                        uiProperties.arrangementBias,
                        uiProperties.alignmentBias,
                    ),
                ) {
                    val childProperties = modifierFactory.createContainerUiProperties(
                        model.child.containerProperties,
                        breakpointIndex,
                        isPressed,
                    )
                    // Only vertical self-alignment is honoured: horizontal is fixed at 0, so a
                    // bias of -1 gives top-centre; if it is null, the Box's contentAlignment
                    // places the child.
                    val alignmentModifier = childProperties.selfAlignmentBias?.let {
                        Modifier.align(BiasAlignment(0F, it))
                    } ?: Modifier

                    // Consumes taps on the child so they do not reach the backdrop handler
                    val intercept = remember {
                        // This is created once, with no keys, and its onTap is empty, so a tap on
                        // the child starts no action here.
                        PointerInputEventHandler {
                            interceptTap(
                                pass = PointerEventPass.Main,
                                pressUpCondition = true,
                                onTap = {},
                            )
                        }
                    }
                    // The intercept input comes before alignment, and the same event handler is
                    // passed down so child events reach the caller.
                    factory.CreateComposable(
                        model.child,
                        Modifier
                            .pointerInput(Unit, intercept)
                            .then(alignmentModifier),
                        isPressed,
                        offerState,
                        isDarkModeEnabled,
                        breakpointIndex,
                        componentEventHandler,
                    )
                }
            }
        }
    }
}
