package com.raltetia.modelmapper.uimodel

import com.raltetia.network.model.LinkOpenTarget
import com.raltetia.network.model.PaymentProvider
import kotlinx.collections.immutable.ImmutableList

/**
 * One node of a layout as the renderer draws it. The mapper builds these from the network layout
 * schemas: the plugin's outer layout and each slot's layout variant.
 */
sealed class LayoutSchemaUiModel(
    open val ownModifiers: ImmutableList<UiModifier>? = null,
    open val containerProperties: ImmutableList<ContainerProperty>? = null,
    open val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
) {

    /** Shows the plugin's offers one at a time, in slot order. */
    data class OneByOneDistributionUiModel(val transitionDurationMs: Int) : LayoutSchemaUiModel()

    /** A sheet rising from the bottom of the screen, holding the layout. */
    data class BottomSheetUiModel(
        val allowBackdropToClose: Boolean,
        val children: ImmutableList<LayoutSchemaUiModel>,
    ) : LayoutSchemaUiModel()

    /** A full-screen overlay holding the layout. */
    data class OverlayUiModel(
        val allowBackdropToClose: Boolean,
        val children: ImmutableList<LayoutSchemaUiModel>,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        /** Draws under the status bar instead of below it. */
        val edgeToEdgeDisplay: Boolean = false,
    ) : LayoutSchemaUiModel() {
        /** The overlay's content: its first child (the schema gives an overlay one child). */
        val child: LayoutSchemaUiModel get() = children.first()
    }

    data class ColumnUiModel(
        val children: ImmutableList<LayoutSchemaUiModel>,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
        /** Scrolls along its main axis when its children do not fit. */
        val isScrollable: Boolean = false,
    ) : LayoutSchemaUiModel()

    data class RowUiModel(
        val children: ImmutableList<LayoutSchemaUiModel>,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
        /** Scrolls along its main axis when its children do not fit. */
        val isScrollable: Boolean = false,
    ) : LayoutSchemaUiModel()

    /** Children stacked on top of each other (the schema's ZStack). */
    data class BoxUiModel(
        val children: ImmutableList<LayoutSchemaUiModel>,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : LayoutSchemaUiModel()

    data class BasicTextUiModel(
        val value: String,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
        val textStyles: ImmutableList<StateBlock<TextStylingUiProperties>>? = null,
        val conditionalTransitionTextStyling: ConditionalTransitionTextStyling? = null,
    ) : LayoutSchemaUiModel()

    data class RichTextUiModel(
        val value: String,
        val openLinks: LinkOpenTarget?,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
        val textStyles: ImmutableList<StateBlock<TextStylingUiProperties>>? = null,
        val linkStyles: ImmutableList<StateBlock<TextStylingUiProperties>>? = null,
        val conditionalTransitionTextStyling: ConditionalTransitionTextStyling? = null,
    ) : LayoutSchemaUiModel()

    /** Answers the current offer with the response option under [responseKey]. */
    data class CreativeResponseUiModel(
        val responseKey: String,
        /** The option of the slot's offer under [responseKey]; null outside a slot or when the offer lacks it. */
        val responseOption: ResponseOptionModel?,
        val openLinks: LinkOpenTarget?,
        override val children: ImmutableList<LayoutSchemaUiModel>,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : ButtonUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers, children)

    data class CloseButtonUiModel(
        val dismissalMethod: String?,
        override val children: ImmutableList<LayoutSchemaUiModel>,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : ButtonUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers, children)

    /** Moves to the next or the previous offer. */
    data class ProgressControlUiModel(
        val progressionDirection: ProgressUiDirection,
        override val children: ImmutableList<LayoutSchemaUiModel>,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : ButtonUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers, children)

    /** Its children once per catalog item of the offer, stacked. */
    data class CatalogStackedCollectionUiModel(
        val children: ImmutableList<LayoutSchemaUiModel>,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : LayoutSchemaUiModel()

    /** Buys [catalogItemModel]: through the partner's payment when [transactionData] says so. */
    data class CatalogResponseButtonUiModel(
        val catalogItemModel: CatalogItemModel?,
        val transactionData: TransactionData?,
        override val children: ImmutableList<LayoutSchemaUiModel>,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : ButtonUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers, children)

    /** Pays for [catalogItemModel] on the device through [paymentProvider]. */
    data class CatalogDevicePayButtonUiModel(
        val catalogItemModel: CatalogItemModel,
        val paymentProvider: PaymentProvider,
        val transactionData: TransactionData?,
        override val children: ImmutableList<LayoutSchemaUiModel>,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
        /** The form fields that must hold valid values before paying. */
        val validatorFieldKeys: List<String> = emptyList(),
    ) : ButtonUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers, children)

    /** Its children, shown while all its predicates hold. */
    data class WhenUiModel(
        val predicates: ImmutableList<Predicate>,
        val transition: WhenTransitionUiModel,
        val children: ImmutableList<LayoutSchemaUiModel>,
    ) : LayoutSchemaUiModel()

    /** Flips the layout's custom state under [customStateKey] between 0 and 1. */
    data class ToggleButtonStateTriggerUiModel(
        val customStateKey: String,
        override val children: ImmutableList<LayoutSchemaUiModel>,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : ButtonUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers, children)

    data class StaticLinkUiModel(
        val src: String,
        val openLinks: LinkOpenTarget,
        override val children: ImmutableList<LayoutSchemaUiModel>,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : ButtonUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers, children)

    /** Shows [viewableItems] offers side by side per breakpoint, one page at a time, swiped. */
    data class CarouselDistributionUiModel(
        val viewableItems: ImmutableList<Int>,
        /** How much of the next page shows at the edge, per breakpoint. */
        val peekThroughSizeUiModel: ImmutableList<PeekThroughSizeUiModel>,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : LayoutSchemaUiModel()

    /** Shows [viewableItems] offers at once per breakpoint, the group changing with [transition]. */
    data class GroupedDistributionUiModel(
        val viewableItems: ImmutableList<Int>,
        val transition: TransitionUiModel?,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : LayoutSchemaUiModel()

    /** The current offer's layout variant, drawn through its own marketing view model. */
    data class MarketingUiModel(
        /** Measure the variant before showing it, its full-height parts as wrap-content. */
        val preRenderMeasure: Boolean = false,
    ) : LayoutSchemaUiModel()

    /** A picture from [lightUrl], or [darkUrl] in dark mode when it has one. */
    data class ImageUiModel(
        val lightUrl: String,
        val darkUrl: String?,
        val alt: String?,
        val scaleType: androidx.compose.ui.layout.ContentScale?,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : LayoutSchemaUiModel()

    /** A glyph of the icon font, named by [value]. */
    data class IconUiModel(
        val value: String,
        val description: String?,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
        val textStyles: ImmutableList<StateBlock<TextStylingUiProperties>>? = null,
    ) : LayoutSchemaUiModel()

    /** Where the user is among the offers: [indicator] per offer from [startPosition] on. */
    data class ProgressIndicatorUiModel(
        val indicator: String,
        val startPosition: Int,
        val accessibilityHidden: Boolean,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : LayoutSchemaUiModel()

    /** The offer's images under [imageKey], one after another every [duration] ms. */
    data class DataImageCarouselUiModel(
        val imageKey: String,
        val duration: Int,
        val images: ImmutableList<OfferImageModel>,
        val indicators: DataImageIndicators,
        val transition: DataImageTransition,
        val a11yLabel: String?,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : LayoutSchemaUiModel()

    /** The active catalog item's images, paged; the page shown is kept under [customStateKey]. */
    data class CatalogImageGalleryUiModel(
        val customStateKey: String,
        val showIndicators: Boolean,
        val a11yLabel: String?,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : LayoutSchemaUiModel()

    /** Picks an option of the catalog item group's attribute [attributeIndex]; the pick is kept under [customStateKey]. */
    data class CatalogDropdownUiModel(
        val attributeIndex: Int,
        val customStateKey: String,
        val validateOnChange: Boolean,
        val validationFieldKey: String?,
        val placeholderValue: String?,
        val unavailableValue: String?,
        val a11yLabel: String?,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : LayoutSchemaUiModel()

    /** Its children for the active catalog item, by item index (null: for any item). */
    data class CatalogCombinedCollectionUiModel(
        val childrenByCatalogItem: Map<Int?, ImmutableList<LayoutSchemaUiModel?>>,
        override val ownModifiers: ImmutableList<UiModifier>? = null,
        override val containerProperties: ImmutableList<ContainerProperty>? = null,
        override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    ) : LayoutSchemaUiModel()
}
