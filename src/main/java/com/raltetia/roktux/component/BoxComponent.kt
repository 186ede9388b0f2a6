package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.BoxUiModel
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Render a BoxUiModel using Compose Box.
 */
internal class BoxComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<BoxUiModel> {

    @Composable
    override fun Render(
        model: BoxUiModel,
        modifier: Modifier,
        isInPortrait: Boolean,
        pageState: OfferUiState,
        isBelowFold: Boolean,
        widgetIndex: Int,
        callbackHandler: (Any) -> Unit,
    ) {
        val containerProperties = modifierFactory.createContainerUiProperties(
            model.containerProperties,
            widgetIndex,
            isInPortrait,
        )

        // The caller's modifier is chained after this box's own modifiers, so the own modifiers
        // are applied first and the parent's modifier comes after them in the chain.
        val ownModifier = modifierFactory.createModifier(
            modifierInfos = model.ownModifiers,
            conditionalModifiers = model.conditionalTransitionModifiers,
            viewportWidth = widgetIndex,
            isInPortrait = isInPortrait,
            isBelowFold = isBelowFold,
            pageState = pageState,
        ).then(modifier)

        Box(
            modifier = ownModifier,
            contentAlignment = BiasAlignment(containerProperties.arrangementBias, containerProperties.alignmentBias),
        ) {
            // Null children are skipped and render nothing.
            model.children.filterNotNull().forEach { child ->
                val wrappedChild = child.findWrappedChild()

                // Alignment is read from the wrapped child's container properties.
                val childContainerProperties = modifierFactory.createContainerUiProperties(
                    wrappedChild.containerProperties,
                    widgetIndex,
                    isInPortrait,
                )

                // The child's self alignment bias is applied on both axes inside the box
                val bias = childContainerProperties.selfAlignmentBias?.toFloat()
                // Without a self alignment bias, the child follows the box's contentAlignment.
                val alignmentModifier = bias?.let {
                    Modifier.align(BiasAlignment(it, it))
                } ?: Modifier
                // The original child is rendered, not wrappedChild.
                factory.CreateComposable(
                    uiModel = child,
                    modifier = alignmentModifier,
                    isInPortrait = isInPortrait,
                    pageState = pageState,
                    isBelowFold = isBelowFold,
                    viewportWidth = widgetIndex,
                    callbackHandler = callbackHandler,
                )
            }
        }
    }
}
