/*
 * Draws a data-driven image carousel that steps through the model's images on a timer and
 * cross-fades between them. A remembered index holds the image on screen. A launched coroutine
 * advances it, and AnimatedContent redraws when it changes. Each image's light, dark and alt
 * strings are read from its property map and drawn through the factory as an ImageUiModel.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.raltetia.modelmapper.mappers.ExperienceModelMapperImpl
import com.raltetia.modelmapper.uimodel.DataImageTransition
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.DataImageCarouselUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.ImageUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.coroutines.delay

/** The offer's images, one after another every duration ms, faded when the transition asks for it. */
internal class DataImageCarouselComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<DataImageCarouselUiModel> {

    @Composable
    override fun Render(
        model: DataImageCarouselUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutEvent) -> Unit,
    ) {
        // With no images there is nothing to index, so nothing is drawn and no timer starts.
        if (model.images.isEmpty()) return
        // The index is keyed on the image list, so a new list starts again at the first image
        // instead of keeping an index that may be out of range.
        var shown by remember(model.images) { mutableIntStateOf(0) }
        // The effect restarts when the list or the duration changes. It loops only while the
        // duration is positive and there are at least two images. For example, with 3 images and a
        // duration of 2000, the index goes 0, 1, 2, 0 every two seconds.
        LaunchedEffect(model.images, model.duration) {
            while (model.duration > 0 && model.images.size > 1) {
                delay(model.duration.toLong())
                shown = (shown + 1) % model.images.size
            }
        }
        // Any transition type other than None fades over a fixed 300 ms. None gives a zero-length
        // fade, which is an instant swap.
        val fadeMs = if (model.transition.type == DataImageTransition.Type.None) 0 else 300
        AnimatedContent(
            targetState = shown,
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
                ).semantics { model.a11yLabel?.let { contentDescription = it } },
            transitionSpec = { fadeIn(tween(fadeMs)) togetherWith fadeOut(tween(fadeMs)) },
            label = "dataImageCarousel",
        ) { index ->
            val image = model.images[index].properties.map
            // An image is drawn only when its light entry is a String, so an entry without one
            // leaves that step of the carousel empty.
            val light = image[ExperienceModelMapperImpl.IMAGE_LIGHT] as? String
            if (light != null) {
                // The image gets a bare Modifier because the carousel's own styles and semantics
                // are already on the AnimatedContent around it.
                factory.CreateComposable(
                    ImageUiModel(light, image[ExperienceModelMapperImpl.IMAGE_DARK] as? String, image[ExperienceModelMapperImpl.IMAGE_ALT] as? String, null),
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
