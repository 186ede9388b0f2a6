/*
 * Adapts a two-argument function to one of two gallery render calls chosen by classId: 0 calls
 * renderPageItem, any other value renderPagerTrack. Both calls receive the stored component, box
 * scope, model, indices, flag, breakpoint, offer state and callbacks in identical order, followed
 * by the two invocation arguments cast to Composer and Int.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

@Suppress(
    "LambdaLast",
    "LongParameterList",
)
/**
 * Every field is read-only and set once, so each invocation renders with the values held when this
 * object was built.
 */
class CatalogImageGalleryComponentLambda2(
    private val component: CatalogImageGalleryComponent,
    private val scope: BoxScope,
    private val model: LayoutSchemaUiModel.CatalogImageGalleryUiModel,
    private val index: Int,
    private val pageIndex: Int,
    private val flag: Boolean,
    private val breakpoint: Int,
    private val state: OfferUiState,
    private val onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    private val onBack: () -> Unit,
    private val onForward: () -> Unit,
    private val fourthIndex: Int,
    private val fifthIndex: Int,
    private val classId: Int
) : (Any?, Any?) -> Any? {
    /**
     * p1 must be a Composer and p2 a non-null Int; anything else fails the cast and throws before
     * either render call runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (classId) {
            0 -> CatalogImageGalleryComponent.renderPageItem(
                component,
                scope,
                model,
                index,
                pageIndex,
                flag,
                breakpoint,
                state,
                onEventSent,
                onBack,
                onForward,
                fourthIndex,
                fifthIndex,
                p1 as Composer,
                p2 as Int
            )
            else -> CatalogImageGalleryComponent.renderPagerTrack(
                component,
                scope,
                model,
                index,
                pageIndex,
                flag,
                breakpoint,
                state,
                onEventSent,
                onBack,
                onForward,
                fourthIndex,
                fifthIndex,
                p1 as Composer,
                p2 as Int
            )
        }
}
