package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Draws one kind of layout node. [isPressed] tells whether the node's parent button is pressed,
 * [isDarkModeEnabled] picks the dark colours, [breakpointIndex] the breakpoint whose styles apply;
 * the node's events go to [onEvent].
 */
interface ComposableComponent<T : LayoutSchemaUiModel> {
    @Composable
    fun Render(
        model: T,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutContract.LayoutEvent) -> Unit,
    )
}
