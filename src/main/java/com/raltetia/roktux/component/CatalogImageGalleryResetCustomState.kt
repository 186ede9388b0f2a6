/*
 * Sends a SetCustomState event that writes -1 under the gallery model's customStateKey, without
 * checking the current value.
 */
package com.raltetia.roktux.component

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent

internal fun resetCustomState(
    onEventSent: (LayoutEvent) -> Unit,
    model: LayoutSchemaUiModel.CatalogImageGalleryUiModel,
) {
    onEventSent(LayoutEvent.SetCustomState(model.customStateKey, -1))
}
