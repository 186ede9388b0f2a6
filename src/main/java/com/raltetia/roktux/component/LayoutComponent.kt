package com.raltetia.roktux.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.PluginModel
import com.raltetia.network.model.ProgressionDirection
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.collections.immutable.ImmutableList

/**
 * Draws a plugin's layout with plain Compose: the outer layout, and where it distributes offers,
 * the layout variant of the offer on screen. Buttons send their [LayoutEvent]s to [onEvent].
 */
@Composable
internal fun LayoutComponent(
    plugin: PluginModel,
    offerState: OfferUiState,
    modifier: Modifier,
    onEvent: (LayoutEvent) -> Unit,
) {
    Box(modifier) {
        LayoutNode(plugin.outerLayout ?: LayoutSchemaUiModel.OneByOneDistributionUiModel(0), plugin, offerState, onEvent)
    }
}

@Composable
private fun LayoutNode(
    model: LayoutSchemaUiModel,
    plugin: PluginModel,
    offerState: OfferUiState,
    onEvent: (LayoutEvent) -> Unit,
) {
    when (model) {
        is LayoutSchemaUiModel.OneByOneDistributionUiModel ->
            plugin.slots.getOrNull(offerState.currentOfferIndex)?.layoutVariant?.layoutVariantSchema?.let {
                LayoutNode(it, plugin, offerState, onEvent)
            }
        is LayoutSchemaUiModel.BottomSheetUiModel -> Backdrop(model.allowBackdropToClose, Alignment.BottomCenter, onEvent) {
            Children(model.children, plugin, offerState, onEvent)
        }
        is LayoutSchemaUiModel.OverlayUiModel -> Backdrop(model.allowBackdropToClose, Alignment.Center, onEvent) {
            Children(model.children, plugin, offerState, onEvent)
        }
        is LayoutSchemaUiModel.ColumnUiModel -> Column { Children(model.children, plugin, offerState, onEvent) }
        is LayoutSchemaUiModel.RowUiModel -> Row { Children(model.children, plugin, offerState, onEvent) }
        is LayoutSchemaUiModel.BoxUiModel -> Box { Children(model.children, plugin, offerState, onEvent) }
        is LayoutSchemaUiModel.BasicTextUiModel -> if (model.value.isNotEmpty()) Text(model.value)
        is LayoutSchemaUiModel.RichTextUiModel -> if (model.value.isNotEmpty()) Text(model.value)
        is LayoutSchemaUiModel.CreativeResponseUiModel -> {
            val response = plugin.slots.getOrNull(offerState.currentOfferIndex)
                ?.offer?.creative?.responseOptionsMap?.get(model.responseKey)
            // A response key the offer does not have draws nothing.
            if (response != null) {
                Button(
                    onClick = {
                        onEvent(LayoutEvent.ResponseOptionSelected(offerState.currentOfferIndex, model.openLinks, response.properties))
                    },
                ) { Children(model.children, plugin, offerState, onEvent) }
            }
        }
        is LayoutSchemaUiModel.CloseButtonUiModel ->
            TextButton(onClick = { onEvent(LayoutEvent.CloseSelected(isSwipeToClose = false, model.dismissalMethod)) }) {
                Children(model.children, plugin, offerState, onEvent)
            }
        is LayoutSchemaUiModel.ProgressControlUiModel -> {
            val step = if (model.direction == ProgressionDirection.Forward) 1 else -1
            OutlinedButton(
                onClick = { onEvent(LayoutEvent.LayoutVariantNavigated(offerState.currentOfferIndex + step)) },
                enabled = offerState.currentOfferIndex + step in 0..offerState.lastOfferIndex,
            ) { Children(model.children, plugin, offerState, onEvent) }
        }
        is LayoutSchemaUiModel.StaticLinkUiModel ->
            TextButton(onClick = { onEvent(LayoutEvent.UrlSelected(model.src, model.openLinks)) }) {
                Children(model.children, plugin, offerState, onEvent)
            }
    }
}

/** The screen behind an overlay; a tap on it closes the layout when the layout allows it. */
@Composable
private fun Backdrop(
    allowBackdropToClose: Boolean,
    alignment: Alignment,
    onEvent: (LayoutEvent) -> Unit,
    content: @Composable () -> Unit,
) {
    Box(
        Modifier
            .fillMaxSize()
            .clickable(enabled = allowBackdropToClose) { onEvent(LayoutEvent.CloseSelected(isSwipeToClose = false, "BACKDROP")) },
        contentAlignment = alignment,
    ) {
        Surface(tonalElevation = 2.dp) { Column { content() } }
    }
}

@Composable
private fun Children(
    children: ImmutableList<LayoutSchemaUiModel>,
    plugin: PluginModel,
    offerState: OfferUiState,
    onEvent: (LayoutEvent) -> Unit,
) {
    children.forEach { LayoutNode(it, plugin, offerState, onEvent) }
}
