/*
 * Shows its children only while the model's predicates hold for the current breakpoint, theme and
 * offer state, animating them in and out with the model's transitions. The predicate result keys a
 * remembered visibility flag. With a custom transition the flag starts false and a launched effect
 * sets it true after the first frame, so AnimatedVisibility sees a change from hidden to shown and
 * plays the enter transition.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class WhenComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.WhenUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.WhenUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // Recomputed on each composition; a change in this value resets the visibility state below
        // and restarts the effect.
        val predicatesResult =
            evaluatePredicates(
                predicates = model.predicates,
                breakpointIndex = breakpointIndex,
                isDarkTheme = isDarkModeEnabled,
                offerState = offerState
            )

        var visible by remember(predicatesResult) {
            mutableStateOf(
                if (predicatesResult) {
                    // if we have custom transition, we should control the animation visibility based upon the predicate result
                    // otherwise we can just return true and Animation visibility wrapper will execute the "expand" internal animation
                    // instead of custom animation transition
                    (model.transition.inTransition == EnterTransition.None)
                        && (model.transition.outTransition == ExitTransition.None)
                } else {
                    // A failing predicate hides the children, and AnimatedVisibility plays the
                    // exit transition if they were shown.
                    false
                }
            )
        }

        LaunchedEffect(predicatesResult) {
            // A false result needs no action here, because the reset state already holds false.
            if (predicatesResult) {
                // call expand
                // this only gonna run if we have custom enter/exit animations only
                if (!visible) {
                    // Only reached when a custom transition made the initial value false; this
                    // change after composition starts the enter animation.
                    visible = true
                }
            }
        }

        model.children.forEach { item ->
            item?.let {
                // Each non-null child gets its own wrapper carrying the caller's modifier, so with
                // several children each one receives it.
                AnimatedVisibility(
                    visible = visible,
                    modifier = modifier,
                    enter = model.transition.inTransition,
                    exit = model.transition.outTransition
                ) {
                    val itemContainerProperties =
                        modifierFactory.createContainerUiProperties(
                            it.containerProperties,
                            breakpointIndex,
                            isPressed
                        )
                    // Rendered with an empty modifier, because the caller's modifier is already on
                    // the animation wrapper.
                    factory.CreateComposable(
                        it,
                        Modifier,
                        isPressed,
                        offerState,
                        isDarkModeEnabled,
                        breakpointIndex,
                        onEventSent
                    )
                }
            }
        }
    }
}
