/*
 * Draws a loaded layout and reports back through state holders shared with its caller. The Success
 * state's model and offer state go to the factory. The modifier chain marks user interaction on a
 * touch and marks the layout interactive once placed. On a finished exit animation it hides the
 * layout and runs the exit callback. Node events go to the view model.
 */
package com.raltetia.roktux

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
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
import com.raltetia.roktux.viewmodel.base.BaseContract.BaseViewState.Success
import com.raltetia.roktux.viewmodel.layout.LayoutUiState
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel

/**
 * Its MutableState fields are shared with the caller, so writes made here recompose whatever reads
 * them there.
 */
private class RoktLayoutSuccessContent(
    private val factory: LayoutUiModelFactory,
    private val state: BaseContract.BaseViewState<LayoutUiState>,
    private val visibleDelegate: MutableState<Boolean>,
    private val modifier: Modifier,
    private val colorMode: ColorMode,
    private val viewModel: LayoutViewModel,
    private val hasUserInteractedDelegate: MutableState<Boolean>,
    private val isLayoutInteractiveDelegate: MutableState<Boolean>,
    private val animateLayoutExitDelegate: MutableState<AnimationState>,
    private val onLayoutExitDelegate: MutableState<() -> Unit>,
) {
    /**
     * Expects state to be Success, as each cast assumes; any other state throws
     * ClassCastException. Dark mode follows colorMode.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod")
    @Composable
    operator fun invoke() {
        factory.CreateComposable(
            (state as Success<LayoutUiState>).value.model,
            Modifier
                .userInteractionDetector(
                    (state as Success<LayoutUiState>).value.model,
                    { hasUserInteractedDelegate.value = true },
                ).onGloballyPositioned(
                    onGloballyPositioned = { isLayoutInteractiveDelegate.value = true },
                ).layoutExitAnimationModifier(
                    (state as Success<LayoutUiState>).value.model,
                    animateLayoutExitDelegate.value,
                    findActivity(LocalContext.current).getScreenHeightInPixels(),
                    {
                        // Visibility is cleared before the exit callback runs, and the callback is
                        // read from its holder only then, so the latest one set is called.
                        visibleDelegate.value = false
                        onLayoutExitDelegate.value()
                    },
                ).then(modifier),
            false,
            (state as Success<LayoutUiState>).value.offerUiState,
            colorMode.isSystemInDarkMode(),
            findActivity(LocalContext.current).calculateBreakpoint(state.value.offerUiState.breakpoints),
            { event -> viewModel.setEvent(event) },
        )
    }
}
