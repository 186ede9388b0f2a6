/*
 * Renders an image node from the layout schema as an asynchronously loaded picture, picking the
 * dark or light URL by the current mode and drawing nothing when no URL resolves. The caller's
 * modifier is followed by the chain built by the injected ModifierFactory, and the image loader
 * comes from the layout component in composition. A failed load sets a remembered flag that
 * removes the image until dark mode changes.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics

import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.request.ImageRequest

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.di.layout.localLayoutComponent
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class ImageComponent(
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.ImageUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.ImageUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkMode: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // Keyed on isDarkMode, so switching modes resets the flag and retries with the other URL
        // instead of keeping the image hidden for good.
        var hasError by remember(isDarkMode) { mutableStateOf(false) }

        val resolvedUrl = if (isDarkMode) {
            // A null or blank dark URL falls back to the light one, so darkUrl " " in dark mode
            // loads lightUrl.
            model.darkUrl?.takeIf { it.isNotBlank() } ?: model.lightUrl
        } else {
            model.lightUrl
        }

        // With no usable URL nothing is emitted, so the image takes no space in the layout.
        if (resolvedUrl.isNullOrBlank()) return

        if (!hasError) {
            // Without a scale type the image keeps its intrinsic size, centered, and may be
            // clipped by its bounds.
            val scale: ContentScale = model.scaleType ?: ContentScale.None

            val request = ImageRequest.Builder(LocalContext.current)
                .data(resolvedUrl)
                .build()

            val contentDescription = model.alt
            val imageLoader = localLayoutComponent.current.get(ImageLoader::class.java)

            // Images without alt text are hidden from accessibility services rather than announced
            // without a label.
            AsyncImage(
                model = request,
                imageLoader = imageLoader,
                contentDescription = contentDescription,
                modifier = modifier
                    .then(
                        modifierFactory
                            .createModifier(
                                ownModifiers = model.ownModifiers,
                                conditionalTransitionModifiers = model.conditionalTransitionModifiers,
                                breakpointIndex = breakpointIndex,
                                isPressed = isPressed,
                                isDarkModeEnabled = isDarkMode,
                                offerState = offerState,
                            ).semantics { if (model.alt.isNullOrBlank()) hideFromAccessibility() },
                    ),
                contentScale = scale,
                alignment = Alignment.Center,
                onError = {
                    hasError = true
                },
            )
        }
    }
}
