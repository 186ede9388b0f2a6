/*
 * Renders a layout model from a successful view state by passing it to LayoutUiModelFactory with a
 * modifier chain that writes to state holders owned by the caller. The chain sets
 * hasUserInteracted when the interaction detector reports input, sets isLayoutInteractive once the
 * layout is positioned, and drives the exit animation from animateLayoutExit. handleLayoutEffect
 * sets animateLayoutExit to Hide and stores the close callback in onLayoutExit, and the animation
 * modifier's callback then hides the layout and runs that callback. UI events go back to the view
 * model through setEvent.
 */
package com.raltetia.roktux

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.utils.AnimationState
import com.raltetia.roktux.utils.calculateBreakpoint
import com.raltetia.roktux.utils.findActivity
import com.raltetia.roktux.utils.getScreenHeightInPixels
import com.raltetia.roktux.utils.isSystemInDarkMode
import com.raltetia.roktux.utils.layoutExitAnimationModifier
import com.raltetia.roktux.utils.userInteractionDetector
import com.raltetia.roktux.viewmodel.base.BaseContract
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.LayoutUiState
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel

@Suppress("LongMethod")
internal class LayoutContent(
    private val factory: LayoutUiModelFactory,
    private val state: BaseContract.BaseViewState<LayoutUiState>,
    private val visible: MutableState<Boolean>,
    private val outerModifier: Modifier,
    private val colorMode: ColorMode,
    private val viewModel: LayoutViewModel,
    private val hasUserInteracted: MutableState<Boolean>,
    private val isLayoutInteractive: MutableState<Boolean>,
    private val animateLayoutExit: MutableState<AnimationState>,
    private val onLayoutExit: MutableState<() -> Unit>
) {

    /**
     * Casts state to Success at every use, so this must only be invoked while the state is
     * Success; any other state throws ClassCastException.
     */
    @Composable
    operator fun invoke() {
        factory.CreateComposable(
            layoutUiModel = (state as BaseContract.BaseViewState.Success).value.model,
            modifier = Modifier
                .userInteractionDetector((state as BaseContract.BaseViewState.Success).value.model, ::markUserInteracted)
                .onGloballyPositioned(::markLayoutInteractive)
                .layoutExitAnimationModifier(
                    model = (state as BaseContract.BaseViewState.Success).value.model,
                    animationState = animateLayoutExit.value,
                    height = getScreenHeightInPixels(LocalContext.current.findActivity())
                ) {
                    // Trailing callback of layoutExitAnimationModifier, whose animation height is
                    // the activity's screen height in pixels.
                    hideLayout()
                }
                .then(outerModifier),
            isLoading = false,
            offerUiState = (state as BaseContract.BaseViewState.Success).value.offerUiState,
            isSystemInDarkMode = isSystemInDarkMode(colorMode),
            currentBreakpoint = calculateBreakpoint(
                activity = LocalContext.current.findActivity(),
                contentBreakpoint = (state as BaseContract.BaseViewState.Success).value.offerUiState.breakpoints
            ),
            eventHandler = { event -> sendEvent(viewModel, event) }
        )
    }

    private fun markUserInteracted() {
        hasUserInteracted.value = true
    }

    /**
     * The coordinates are ignored, and every global positioning sets the flag, so nothing here
     * resets it after the first placement.
     */
    private fun markLayoutInteractive(layoutCoordinates: LayoutCoordinates) {
        isLayoutInteractive.value = true
    }

    /**
     * Clears visibility before invoking the stored exit callback, which is the CloseLayout
     * effect's onClose once handleLayoutEffect has set it.
     */
    private fun hideLayout() {
        visible.value = false
        onLayoutExit.value()
    }

    private fun sendEvent(
        viewModel: LayoutViewModel,
        event: LayoutContract.LayoutEvent
    ) {
        viewModel.setEvent(event)
    }
}
