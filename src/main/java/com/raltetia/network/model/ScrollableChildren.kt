/*
 * Defines the closed set of node types that a scrollable container may hold, decoded
 * polymorphically by kotlinx.serialization using a type discriminator whose value is each
 * subclass's SerialName. Each variant wraps one generic node model and fixes its type parameters:
 * which child type the model nests and which predicate type it uses. Column, Row, When and ZStack
 * take ScrollableChildren itself as their child type, so these trees can nest to any depth. Other
 * variants limit their contents to narrower child sets. A payload whose discriminator matches none
 * of the SerialNames here fails to decode.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Variants of ScrollableChildren, each wrapping a single node model.
 */
@Serializable
sealed class ScrollableChildren {
    /**
     * The SerialName strings form the wire contract. Renaming one breaks decoding of existing
     * payloads, even if the Kotlin class name stays the same.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel<WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(
        val node: CarouselDistributionModel<WhenPredicate>,
    ) : ScrollableChildren()

    /**
     * Most catalog variants take LayoutVariantWhenPredicate rather than WhenPredicate, so their
     * predicates are typed separately from those of the plain nodes.
     */
    @Serializable
    @SerialName("CatalogCombinedCollection")
    data class CatalogCombinedCollection(
        val node: CatalogCombinedCollectionModel<
            CatalogCombinedCollectionTemplateNode,
            LayoutVariantWhenPredicate,
            >,
    ) : ScrollableChildren()

    /**
     * Button contents are typed as LayoutVariantNonInteractableChildren rather than
     * ScrollableChildren, so only that narrower set of variants can appear inside.
     */
    @Serializable
    @SerialName("CatalogDevicePayButton")
    data class CatalogDevicePayButton(
        val node: CatalogDevicePayButtonModel<
            LayoutVariantNonInteractableChildren,
            LayoutVariantWhenPredicate,
            >,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("CatalogDropdown")
    data class CatalogDropdown(
        val node: CatalogDropdownModel<LayoutVariantWhenPredicate>,
    ) : ScrollableChildren()

    // Catalog children that can be placed in a scrollable container, each wrapping one node model.
    @Serializable
    @SerialName("CatalogStackedCollection")
    data class CatalogStackedCollection(val node: CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, LayoutVariantWhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("CatalogImageGallery")
    data class CatalogImageGallery(val node: CatalogImageGalleryModel<LayoutVariantWhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("CatalogResponseButton")
    data class CatalogResponseButton(val node: CatalogResponseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : ScrollableChildren()

    /**
     * Annotation order has no effect, so both orders used in this class produce the same
     * serializer. Passing ScrollableChildren as the child type lets a column hold any variant of
     * this class, including another Column.
     */
    @SerialName("Column")
    @Serializable
    data class Column(val node: ColumnModel<ScrollableChildren, WhenPredicate>) : ScrollableChildren()

    /**
     * Its children come from OuterLayoutNonInteractableChildren, which is a different child set
     * from the one used by the catalog buttons above.
     */
    @SerialName("CloseButton")
    @Serializable
    data class CloseButton(val node: CloseButtonModel<OuterLayoutNonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    @SerialName("CreativeResponse")
    @Serializable
    data class CreativeResponse(val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(val node: DataIconModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(val node: DataImageModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("DataImageCarousel")
    data class DataImageCarousel(val node: DataImageCarouselModel<WhenPredicate>) : ScrollableChildren()

    // Sealed set of children that a scrollable layout can hold; each subclass wraps its node model
    // and is serialized under its bare class name.
    companion object

    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(val node: ProgressControlModel<OuterLayoutNonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(val node: OneByOneDistributionModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(val node: GroupedDistributionModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(
        val node: ProgressIndicatorModel<WhenPredicate>
    ) : ScrollableChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: RichTextModel<WhenPredicate>
    ) : ScrollableChildren()

    /**
     * Like Column, Row nests ScrollableChildren, so rows and columns can alternate recursively.
     */
    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<ScrollableChildren, WhenPredicate>
    ) : ScrollableChildren()

    // Scrollable container children; each subtype wraps a single node.
    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<WhenPredicate>) : ScrollableChildren()

    /**
     * Link contents are typed as NonInteractableChildren, which is the same child set
     * ToggleButtonStateTrigger uses below.
     */
    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<NonInteractableChildren, WhenPredicate>
    ) : ScrollableChildren()

    // Children that may be placed inside a scrollable container, one variant per node type.
    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<NonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    /**
     * The children of When are ScrollableChildren gated by WhenPredicate, so a conditional node
     * can choose among any of the variants in this class.
     */
    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<ScrollableChildren, WhenPredicate>) : ScrollableChildren()

    /**
     * ZStack is the fourth recursive container here. Adding a variant to this sealed class makes
     * it a valid child of all four.
     */
    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<ScrollableChildren, WhenPredicate>) : ScrollableChildren()
}
