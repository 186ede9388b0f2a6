/*
 * Defines which element kinds may appear as children of a scrollable layout variant, as a sealed
 * hierarchy that kotlinx.serialization decodes polymorphically. Each subclass wraps exactly one
 * node model, and its @SerialName value is the discriminator that picks the subclass an incoming
 * object becomes. Most node models are parameterized with LayoutVariantWhenPredicate. The When,
 * Column, Row and ZStack containers take this same sealed type as their child type, so trees can
 * nest repeatedly, while button-like and link nodes draw their contents from
 * LayoutVariantNonInteractableChildren instead.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ScrollableLayoutVariant children for this element.
 */
@Serializable
public sealed class ScrollableLayoutVariantChildren {
    /**
     * The SerialName strings are matched exactly against the discriminator in serialized data, so
     * renaming one stops payloads that use the old name from decoding, and two subclasses sharing
     * a name would conflict.
     */
    @Serializable
    @SerialName("BasicText")
    public data class BasicText(val node: BasicTextModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("RichText")
    public data class RichText(val node: RichTextModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    /**
     * The link's content type is LayoutVariantNonInteractableChildren rather than this hierarchy,
     * so elements listed here cannot be placed inside it directly.
     */
    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(
        val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(val node: StaticImageModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(val node: StaticIconModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("DataIcon")
    public data class DataIcon(val node: DataIconModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("DataImage")
    public data class DataImage(val node: DataImageModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    /**
     * Unlike every other wrapper here, this node takes no LayoutVariantWhenPredicate parameter,
     * and its children come from AccessibilityGroupedLayoutChildren.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    public data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) :
        ScrollableLayoutVariantChildren()

    /**
     * Shares the StaticLink pattern: contents come from LayoutVariantNonInteractableChildren.
     */
    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(
        val node: CloseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("CreativeResponse")
    public data class CreativeResponse(
        val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("CatalogResponseButton")
    public data class CatalogResponseButton(
        val node: CatalogResponseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    /**
     * The child type is this sealed class itself, so a branch may hold any element listed here,
     * including another When.
     */
    @Serializable
    @SerialName("When")
    public data class When(val node: WhenModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("CatalogDropdown")
    public data class CatalogDropdown(val node: CatalogDropdownModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("CatalogImageGallery")
    public data class CatalogImageGallery(val node: CatalogImageGalleryModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("DataImageCarousel")
    public data class DataImageCarousel(val node: DataImageCarouselModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    /**
     * Recursive like When, so a column can contain rows, stacks or further columns of these
     * children.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(val node: ColumnModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("Row")
    public data class Row(val node: RowModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    /**
     * Layers these same children over one another, with the same recursive child type as Column
     * and Row.
     */
    @Serializable
    @SerialName("ZStack")
    public data class ZStack(val node: ZStackModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()

    /**
     * Children are supplied through CatalogCombinedCollectionTemplateNode, not this hierarchy, so
     * elements listed here are not valid as its items.
     */
    @Serializable
    @SerialName("CatalogCombinedCollection")
    public data class CatalogCombinedCollection(
        val node: CatalogCombinedCollectionModel<
            CatalogCombinedCollectionTemplateNode,
            LayoutVariantWhenPredicate
            >,
    ) : ScrollableLayoutVariantChildren()

    /**
     * Items use CatalogStackedCollectionTemplateNode, mirroring the combined collection above.
     */
    @Serializable
    @SerialName("CatalogStackedCollection")
    public data class CatalogStackedCollection(
        val node: CatalogStackedCollectionModel<
            CatalogStackedCollectionTemplateNode,
            LayoutVariantWhenPredicate
            >,
    ) : ScrollableLayoutVariantChildren()

    /**
     * Its content is limited to LayoutVariantNonInteractableChildren, as with the other
     * button-like nodes.
     */
    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    /**
     * Follows the same child restriction as CloseButton and CatalogResponseButton.
     */
    @Serializable
    @SerialName("CatalogDevicePayButton")
    public data class CatalogDevicePayButton(
        val node: CatalogDevicePayButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()
}
