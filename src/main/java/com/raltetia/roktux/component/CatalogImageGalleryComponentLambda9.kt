/*
 * Adapts a two-argument function to renderGalleryRoot when classId is 0 and to renderGalleryItems
 * otherwise. Both calls take the stored component, model, modifier, two flags, offer state, index,
 * event callback and count in the same order, then p1 as Composer and p2 as Int.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

@Suppress(
    "LambdaLast",
    "LongParameterList",
)
class CatalogImageGalleryComponentLambda9(
    private val component: CatalogImageGalleryComponent,
    private val model: LayoutSchemaUiModel.CatalogImageGalleryUiModel,
    private val modifier: Modifier,
    private val flag: Boolean,
    private val state: OfferUiState,
    private val flag2: Boolean,
    private val index: Int,
    private val onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    private val count: Int,
    private val classId: Int
) : (Any?, Any?) -> Any? {
    /**
     * A p1 that is not a Composer, or a p2 that is null or not an Int, throws on the cast, so
     * callers must pass exactly those types.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (classId) {
            0 -> CatalogImageGalleryComponent.renderGalleryRoot(
                component,
                model,
                modifier,
                flag,
                state,
                flag2,
                index,
                onEventSent,
                count,
                p1 as Composer,
                p2 as Int
            )
            else -> CatalogImageGalleryComponent.renderGalleryItems(
                component,
                model,
                modifier,
                flag,
                state,
                flag2,
                index,
                onEventSent,
                count,
                p1 as Composer,
                p2 as Int
            )
        }
}
