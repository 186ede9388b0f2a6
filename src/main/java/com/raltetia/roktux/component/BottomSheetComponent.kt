/*
 * Lays out a bottom sheet. A full-screen box acts as the backdrop and catches taps, while a
 * full-width column pinned to the bottom holds the sheet. The column swallows taps on itself, so
 * only taps outside the sheet can send a close. The sheet's children are drawn in order through
 * the factory with the same press, offer, theme and breakpoint state, and the caller's modifier
 * applies to the sheet column.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.BottomSheetUiModel
import com.raltetia.roktux.utils.interceptTap
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * A sheet at the bottom of the screen holding the layout's children over a backdrop; a tap on the
 * backdrop closes it when the model allows it, as for the overlay.
 */
internal class BottomSheetComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<BottomSheetUiModel> {

    @Composable
    override fun Render(
        model: BottomSheetUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutEvent) -> Unit,
    ) {
        // Only one close is sent, however many taps reach the backdrop.
        var isClosedByBackdrop by remember { mutableStateOf(false) }
        // Remembered per model and onEvent, so the tap closure sees the current model flag and
        // callback.
        val backdropTaps = remember(model, onEvent) {
            PointerInputEventHandler {
                detectTapGestures {
                    // Taps are ignored when the model forbids backdrop closing. After the first
                    // close the remembered flag makes every later tap a no-op.
                    if (model.allowBackdropToClose && !isClosedByBackdrop) {
                        isClosedByBackdrop = true
                        onEvent(LayoutEvent.CloseSelected(true))
                    }
                }
            }
        }
        // Taps on the sheet itself never reach the backdrop handler
        val sheetTaps = remember {
            // Remembered without keys, because the handler reads no model or offer state.
            PointerInputEventHandler { interceptTap(pass = PointerEventPass.Main, pressUpCondition = true, onTap = {}) }
        }
        // fillMaxSize makes the whole screen the backdrop, and BottomCenter keeps the sheet at the
        // foot of it.
        Box(
            modifier = Modifier.fillMaxSize().pointerInput(Unit, backdropTaps),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The caller's modifier comes after the tap interceptor, so its padding or background
            // belongs to the sheet, not the backdrop.
            Column(modifier = Modifier.fillMaxWidth().pointerInput(Unit, sheetTaps).then(modifier)) {
                // Children get a plain Modifier and inherit the sheet's isPressed, offer state and
                // breakpoint.
                model.children.forEach { child ->
                    factory.CreateComposable(
                        child,
                        Modifier,
                        isPressed,
                        offerState,
                        isDarkModeEnabled,
                        breakpointIndex,
                        onEvent,
                    )
                }
            }
        }
    }
}
