package com.raltetia.roktux.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.ButtonUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.PluginModel
import com.raltetia.modelmapper.uimodel.ProgressUiDirection
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.collections.immutable.ImmutableList

/**
 * Draws a plugin's layout: the outer layout, and where it distributes offers, the layout variant of
 * the offer on screen, each node styled through the [ModifierFactory]. Buttons send their
 * [LayoutEvent]s to [onEvent].
 */
@Composable
internal fun LayoutComponent(
    plugin: PluginModel,
    offerState: OfferUiState,
    modifier: Modifier,
    isDarkModeEnabled: Boolean,
    onEvent: (LayoutEvent) -> Unit,
) {
    // The styles of the widest breakpoint the screen reaches apply.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val breakpointIndex = plugin.breakpoints.indexOfLast { it <= screenWidth }.coerceAtLeast(0)
    CompositionLocalProvider(LocalBreakpointIndex provides breakpointIndex) {
        Box(modifier) {
            LayoutNode(
                plugin.outerLayout ?: LayoutSchemaUiModel.OneByOneDistributionUiModel(0),
                plugin,
                offerState,
                isDarkModeEnabled,
                Modifier,
                onEvent,
            )
        }
    }
}

// The breakpoint whose style blocks apply to the layout being drawn.
private val LocalBreakpointIndex = compositionLocalOf { 0 }

private val modifierFactory = ModifierFactory()

private val basicTextComponent = BasicTextComponent(modifierFactory)

private val richTextComponent = RichTextComponent(modifierFactory)

@Composable
private fun LayoutNode(
    model: LayoutSchemaUiModel,
    plugin: PluginModel,
    offerState: OfferUiState,
    isDark: Boolean,
    modifier: Modifier,
    onEvent: (LayoutEvent) -> Unit,
    isPressed: Boolean = false,
) {
    val ownModifier = modifierFactory.createModifier(
        model.ownModifiers,
        model.conditionalTransitionModifiers,
        LocalBreakpointIndex.current,
        isPressed,
        isDark,
        offerState,
    ).then(modifier)
    val container = modifierFactory.createContainerUiProperties(model.containerProperties, LocalBreakpointIndex.current, isPressed)
    when (model) {
        is LayoutSchemaUiModel.OneByOneDistributionUiModel ->
            plugin.slots.getOrNull(offerState.currentOfferIndex)?.layoutVariant?.layoutVariantSchema?.let {
                LayoutNode(it, plugin, offerState, isDark, modifier, onEvent)
            }
        is LayoutSchemaUiModel.BottomSheetUiModel -> Backdrop(model.allowBackdropToClose, Alignment.BottomCenter, onEvent) {
            Children(model.children, plugin, offerState, isDark, onEvent)
        }
        is LayoutSchemaUiModel.OverlayUiModel -> Backdrop(model.allowBackdropToClose, Alignment.Center, onEvent) {
            Children(model.children, plugin, offerState, isDark, onEvent)
        }
        is LayoutSchemaUiModel.ColumnUiModel -> Column(
            ownModifier.then(if (model.isScrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier),
            verticalArrangement = container.verticalArrangement,
            horizontalAlignment = BiasAlignment.Horizontal(container.alignmentBias.withoutStretch()),
        ) {
            model.children.forEach { child ->
                val childContainer = modifierFactory.createContainerUiProperties(child.containerProperties, LocalBreakpointIndex.current, isPressed)
                val childModifier = Modifier
                    .then(childContainer.weight?.let { Modifier.weight(it) } ?: Modifier)
                    .then(childContainer.selfAlignmentBias?.let { Modifier.align(BiasAlignment.Horizontal(it.withoutStretch())) } ?: Modifier)
                LayoutNode(child, plugin, offerState, isDark, childModifier, onEvent, isPressed)
            }
        }
        is LayoutSchemaUiModel.RowUiModel -> Row(
            ownModifier.then(if (model.isScrollable) Modifier.horizontalScroll(rememberScrollState()) else Modifier),
            horizontalArrangement = container.horizontalArrangement,
            verticalAlignment = BiasAlignment.Vertical(container.alignmentBias.withoutStretch()),
        ) { RowChildren(model.children, plugin, offerState, isDark, isPressed, onEvent) }
        is LayoutSchemaUiModel.BoxUiModel -> Box(
            ownModifier,
            contentAlignment = BiasAlignment(container.arrangementBias, container.alignmentBias.withoutStretch()),
        ) { model.children.forEach { LayoutNode(it, plugin, offerState, isDark, Modifier, onEvent, isPressed) } }
        is LayoutSchemaUiModel.BasicTextUiModel ->
            basicTextComponent.Render(model, modifier, isPressed, offerState, isDark, LocalBreakpointIndex.current, onEvent)
        is LayoutSchemaUiModel.RichTextUiModel ->
            richTextComponent.Render(model, modifier, isPressed, offerState, isDark, LocalBreakpointIndex.current, onEvent)
        is LayoutSchemaUiModel.CreativeResponseUiModel -> {
            val response = model.responseOption ?: plugin.slots.getOrNull(offerState.currentOfferIndex)
                ?.offer?.creative?.responseOptionsMap?.get(model.responseKey)
            // A response key the offer does not have draws nothing.
            if (response != null) {
                StyledButton(model, plugin, offerState, isDark, modifier, onEvent) {
                    onEvent(LayoutEvent.ResponseOptionSelected(offerState.currentOfferIndex, model.openLinks, response.properties))
                }
            }
        }
        is LayoutSchemaUiModel.CloseButtonUiModel ->
            StyledButton(model, plugin, offerState, isDark, modifier, onEvent) {
                onEvent(LayoutEvent.CloseSelected(isSwipeToClose = false, model.dismissalMethod))
            }
        is LayoutSchemaUiModel.ProgressControlUiModel -> {
            val step = if (model.progressionDirection == ProgressUiDirection.Forward) 1 else -1
            StyledButton(
                model,
                plugin,
                offerState,
                isDark,
                modifier,
                onEvent,
                enabled = offerState.currentOfferIndex + step in 0..offerState.lastOfferIndex,
            ) { onEvent(LayoutEvent.LayoutVariantNavigated(offerState.currentOfferIndex + step)) }
        }
        is LayoutSchemaUiModel.CatalogStackedCollectionUiModel -> Column(
            ownModifier,
            verticalArrangement = container.verticalArrangement,
            horizontalAlignment = BiasAlignment.Horizontal(container.alignmentBias.withoutStretch()),
        ) { model.children.forEach { LayoutNode(it, plugin, offerState, isDark, Modifier, onEvent, isPressed) } }
        is LayoutSchemaUiModel.CatalogResponseButtonUiModel ->
            StyledButton(model, plugin, offerState, isDark, modifier, onEvent) {
                // Without a catalog item a tap sends nothing; the partner's payment is used when the
                // offer's transaction data does not leave the purchase to the partner.
                model.catalogItemModel?.let { item ->
                    val transactionData = model.transactionData
                    onEvent(
                        if (transactionData != null && !transactionData.isPartnerManagedPurchase) {
                            LayoutEvent.CartItemForwardPaymentSelected(offerState.currentOfferIndex, item, transactionData)
                        } else {
                            LayoutEvent.CartItemInstantPurchaseSelected(item)
                        },
                    )
                }
            }
        is LayoutSchemaUiModel.CatalogDevicePayButtonUiModel ->
            StyledButton(model, plugin, offerState, isDark, modifier, onEvent) {
                onEvent(
                    LayoutEvent.CartItemDevicePaySelected(
                        offerState.currentOfferIndex,
                        model.catalogItemModel,
                        model.paymentProvider,
                        model.transactionData,
                    ),
                )
            }
        is LayoutSchemaUiModel.WhenUiModel -> AnimatedVisibility(
            visible = evaluatePredicates(model.predicates, LocalBreakpointIndex.current, isDark, offerState),
            modifier = modifier,
            enter = model.transition.inTransition,
            exit = model.transition.outTransition,
        ) { Column { model.children.forEach { LayoutNode(it, plugin, offerState, isDark, Modifier, onEvent, isPressed) } } }
        is LayoutSchemaUiModel.ToggleButtonStateTriggerUiModel ->
            StyledButton(model, plugin, offerState, isDark, modifier, onEvent) {
                val newState = if ((offerState.customState[model.customStateKey] ?: 0) == 0) 1 else 0
                onEvent(LayoutEvent.SetCustomState(model.customStateKey, newState))
            }
        is LayoutSchemaUiModel.StaticLinkUiModel ->
            StyledButton(model, plugin, offerState, isDark, modifier, onEvent) {
                onEvent(LayoutEvent.UrlSelected(model.src, model.openLinks))
            }
        // The mapper does not build these node types yet, so they draw nothing here.
        is LayoutSchemaUiModel.CarouselDistributionUiModel, is LayoutSchemaUiModel.GroupedDistributionUiModel,
        is LayoutSchemaUiModel.MarketingUiModel, is LayoutSchemaUiModel.ImageUiModel, is LayoutSchemaUiModel.IconUiModel,
        is LayoutSchemaUiModel.ProgressIndicatorUiModel, is LayoutSchemaUiModel.DataImageCarouselUiModel,
        is LayoutSchemaUiModel.CatalogImageGalleryUiModel, is LayoutSchemaUiModel.CatalogDropdownUiModel,
        is LayoutSchemaUiModel.CatalogCombinedCollectionUiModel -> Unit
    }
}

// A stretched child fills the cross axis; it is placed from the start.
private fun Float.withoutStretch(): Float = if (this == AlignmentUiModel.Stretch.bias) AlignmentUiModel.Start.bias else this

@Composable
private fun RowScope.RowChildren(
    children: ImmutableList<LayoutSchemaUiModel>,
    plugin: PluginModel,
    offerState: OfferUiState,
    isDark: Boolean,
    isPressed: Boolean,
    onEvent: (LayoutEvent) -> Unit,
) {
    children.forEach { child ->
        val childContainer = modifierFactory.createContainerUiProperties(child.containerProperties, LocalBreakpointIndex.current, isPressed)
        val childModifier = Modifier
            .then(childContainer.weight?.let { Modifier.weight(it) } ?: Modifier)
            .then(childContainer.selfAlignmentBias?.let { Modifier.align(BiasAlignment.Vertical(it.withoutStretch())) } ?: Modifier)
        LayoutNode(child, plugin, offerState, isDark, childModifier, onEvent, isPressed)
    }
}

/**
 * A button drawn from its styles: a clickable row of its children, with no ripple. While it is
 * pressed its own and its children's pressed styles apply.
 */
@Composable
private fun StyledButton(
    model: ButtonUiModel,
    plugin: PluginModel,
    offerState: OfferUiState,
    isDark: Boolean,
    modifier: Modifier,
    onEvent: (LayoutEvent) -> Unit,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val container = modifierFactory.createContainerUiProperties(model.containerProperties, LocalBreakpointIndex.current, isPressed)
    Row(
        modifier
            .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, role = Role.Button) { onClick() }
            .then(
                modifierFactory.createModifier(
                    model.ownModifiers,
                    model.conditionalTransitionModifiers,
                    LocalBreakpointIndex.current,
                    isPressed,
                    isDark,
                    offerState,
                ),
            ),
        horizontalArrangement = container.horizontalArrangement,
        verticalAlignment = BiasAlignment.Vertical(container.alignmentBias.withoutStretch()),
    ) { RowChildren(model.children, plugin, offerState, isDark, isPressed, onEvent) }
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
    isDark: Boolean,
    onEvent: (LayoutEvent) -> Unit,
) {
    children.forEach { LayoutNode(it, plugin, offerState, isDark, Modifier, onEvent) }
}
