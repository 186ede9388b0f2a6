/*
 * Defines the closed set of node kinds that may appear as children in a combined catalog
 * collection template, decoded polymorphically by kotlinx.serialization. Each subclass wraps one
 * generic node model and is picked by the discriminator value in its @SerialName, so an object
 * tagged "Row" decodes into Row holding a RowModel. Column, Row, When and ZStack use this same
 * sealed type for their children, so the tree can nest to any depth, while the other containers
 * take their children from other hierarchies.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CatalogCombinedCollectionTemplateNodeChildren {
    /**
     * Children here come from AccessibilityGroupedLayoutChildren, not this type, so that hierarchy
     * decides what may sit inside a group.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>,
    ) : CatalogCombinedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<LayoutVariantWhenPredicate>) : CatalogCombinedCollectionTemplateNodeChildren()

    /**
     * This and the other button-like variants type their children as
     * LayoutVariantNonInteractableChildren, so nested content is drawn from that hierarchy rather
     * than this one.
     */
    @Serializable
    @SerialName("CatalogDevicePayButton")
    data class CatalogDevicePayButton(
        val node: CatalogDevicePayButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : CatalogCombinedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("CatalogDropdown")
    data class CatalogDropdown(val node: CatalogDropdownModel<LayoutVariantWhenPredicate>) : CatalogCombinedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("CatalogImageGallery")
    data class CatalogImageGallery(val node: CatalogImageGalleryModel<LayoutVariantWhenPredicate>) : CatalogCombinedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("CatalogResponseButton")
    data class CatalogResponseButton(
        val node: CatalogResponseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : CatalogCombinedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(val node: CloseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : CatalogCombinedCollectionTemplateNodeChildren()

    /**
     * Passing this sealed class as the child type makes the hierarchy recursive: a Column may hold
     * Rows, ZStacks or further Columns.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<CatalogCombinedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>,
    ) : CatalogCombinedCollectionTemplateNodeChildren()

    /**
     * The only variant whose predicate parameter is WhenPredicate instead of
     * LayoutVariantWhenPredicate, so its conditions decode through a different predicate type.
     */
    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(
        val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, WhenPredicate>,
    ) : CatalogCombinedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(val node: DataIconModel<LayoutVariantWhenPredicate>) : CatalogCombinedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(val node: DataImageModel<LayoutVariantWhenPredicate>) : CatalogCombinedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(val node: RichTextModel<LayoutVariantWhenPredicate>) : CatalogCombinedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<CatalogCombinedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>,
    ) : CatalogCombinedCollectionTemplateNodeChildren()

    /**
     * Scrollable containers leave the recursion: their children are
     * ScrollableLayoutVariantChildren, so only kinds listed there can appear inside.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(
        val node: ScrollableColumnModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : CatalogCombinedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(
        val node: ScrollableRowModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : CatalogCombinedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<LayoutVariantWhenPredicate>) : CatalogCombinedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<LayoutVariantWhenPredicate>) : CatalogCombinedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : CatalogCombinedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : CatalogCombinedCollectionTemplateNodeChildren()

    /**
     * Also recursive: the nodes a When holds can be any variant listed in this class.
     */
    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<CatalogCombinedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>) : CatalogCombinedCollectionTemplateNodeChildren()

    /**
     * Layers its children, again of this type, so a ZStack may contain Columns, Rows or nested
     * ZStacks.
     */
    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<CatalogCombinedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>) : CatalogCombinedCollectionTemplateNodeChildren()
}
