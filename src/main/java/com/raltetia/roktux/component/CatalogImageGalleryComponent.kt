/*
 * Shows the images of one catalog item in a horizontal pager, with optional page markers below.
 * The item is the active catalog item, or the first when none is active. The starting page comes
 * from the 1-based custom state. Each page change runs a sync step with the pager, the stored page
 * and the event callback. Each image is drawn as an ImageUiModel through the factory, with the
 * gallery's press, offer, theme and breakpoint state.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.raltetia.modelmapper.mappers.ExperienceModelMapperImpl
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CatalogImageGalleryUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.ImageUiModel
import com.raltetia.modelmapper.uimodel.OfferImageModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * The images of the active catalog item (the first before any pick), paged; the page shown is
 * kept, 1-based, in the custom state under the model's key, and a stored page is shown again.
 */
internal class CatalogImageGalleryComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<CatalogImageGalleryUiModel> {

    @Composable
    override fun Render(
        model: CatalogImageGalleryUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutEvent) -> Unit,
    ) {
        // No offer, no catalog items, or an active index out of range draws nothing.
        val item = offerState.offer?.catalogItems?.getOrNull(offerState.activeCatalogItemIndex ?: 0) ?: return
        // Only OfferImageModel values of the item's image properties become pages; values of other
        // types are dropped.
        val images = item.imageWrapper.properties.map.values.filterIsInstance<OfferImageModel>()
        // Returning before the pager state is remembered means the pager never has zero pages and
        // lastIndex below is never -1.
        if (images.isEmpty()) return
        val selectedPage = offerState.customState[model.customStateKey]
        // The stored page is turned 0-based and clamped, and it is read only when the pager state
        // is first remembered. With 4 images, a stored 6 gives 5, clamped to 3, while nothing
        // stored or a stored 0 gives page 0.
        val pagerState = rememberPagerState(initialPage = ((selectedPage ?: 1) - 1).coerceIn(0, images.lastIndex)) { images.size }
        // Runs on first composition and again each time the current page changes, cancelling the
        // previous run.
        LaunchedEffect(pagerState.currentPage) {
            CatalogImageGalleryComponentRenderSyncState(pagerState, selectedPage, onEvent, model)(this)
        }
        Column(
            modifier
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
        ) {
            // A page whose image has no light URL string draws nothing; the dark URL and alt text
            // are optional.
            HorizontalPager(pagerState) { page ->
                val image = images[page].properties.map
                (image[ExperienceModelMapperImpl.IMAGE_LIGHT] as? String)?.let { light ->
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
            // Markers appear only when the model asks for them and there is more than one image.
            if (model.showIndicators && images.size > 1) {
                // There is one marker per image, and the current page's marker differs from the
                // rest. For example, three images on page 1 mark the middle one.
                Row { images.indices.forEach { BasicText(if (it == pagerState.currentPage) "\u25CF" else "\u25CB") } }
            }
        }
    }
}
