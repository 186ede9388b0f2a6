/*
 * Adapts a fixed set of captured rendering arguments to a callback that takes a Composer and an
 * Int, and forwards them to one of two render methods on the owning CatalogImageGalleryComponent.
 * The classId value picks the target, so one class serves both box render paths, and every other
 * field travels unchanged into whichever method runs. All fields are read-only, so repeated
 * invocations render with the same captured inputs. Only the composer and the change flags differ
 * between calls.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Anonymous [Composer] callback backing for private lambda stubs in [CatalogImageGalleryComponent].
 */
class CatalogImageGalleryComponentBoxLambda(
    private val component: CatalogImageGalleryComponent,
    private val scope: BoxScope,
    private val model: LayoutSchemaUiModel.CatalogImageGalleryUiModel,
    private val index: Int,
    private val count: Int,
    private val isPressed: Boolean,
    private val breakpointIndex: Int,
    private val offerState: OfferUiState,
    private val onEventSent: (LayoutEvent) -> Unit,
    private val onTapBackward: () -> Unit,
    private val onTapForward: () -> Unit,
    private val rowIndex: Int,
    private val columnIndex: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming change flags are not inspected here; they go straight through as the changed
     * argument.
     */
    override fun invoke(composer: Composer, `$changed`: Int) {
        // Only 0 selects renderBoxItem; any other value, such as 1 or -1, falls through to
        // renderBoxItemAlt.
        when (classId) {
            0 ->
                component.renderBoxItem(
                    scope = scope,
                    model = model,
                    index = index,
                    count = count,
                    isPressed = isPressed,
                    breakpointIndex = breakpointIndex,
                    offerState = offerState,
                    onEventSent = onEventSent,
                    onTapBackward = onTapBackward,
                    onTapForward = onTapForward,
                    rowIndex = rowIndex,
                    columnIndex = columnIndex,
                    composer = composer,
                    changed = `$changed`,
                )
            else ->
                component.renderBoxItemAlt(
                    scope = scope,
                    model = model,
                    index = index,
                    count = count,
                    isPressed = isPressed,
                    breakpointIndex = breakpointIndex,
                    offerState = offerState,
                    onEventSent = onEventSent,
                    onTapBackward = onTapBackward,
                    onTapForward = onTapForward,
                    rowIndex = rowIndex,
                    columnIndex = columnIndex,
                    composer = composer,
                    changed = `$changed`,
                )
        }
    }
}
