/*
 * Represents one node of a layout-variant tree as a sealed set of serializable wrappers, each
 * holding exactly one model in a property named node. When JSON is decoded through this sealed
 * class's serializer, kotlinx.serialization reads the class discriminator and picks the subclass
 * whose @SerialName matches. It then decodes node with that subclass's model type. Container
 * variants give their model a children type argument. Every variant except AccessibilityGrouped
 * also fixes the predicate type to LayoutVariantWhenPredicate.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class LayoutVariantSchemaModel {

    /**
     * Leaf variant: its model gets only the predicate type argument and no children type.
     */
    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<LayoutVariantWhenPredicate>) :
        LayoutVariantSchemaModel()

    /**
     * This is the only variant with no LayoutVariantWhenPredicate argument. Its model is
     * parameterised solely by AccessibilityGroupedLayoutChildren.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) :
        LayoutVariantSchemaModel()

    /**
     * Uses a template node type in place of a children type, as CatalogStackedCollection below
     * also does.
     */
    @Serializable
    @SerialName("CatalogCombinedCollection")
    data class CatalogCombinedCollection(
        val node: CatalogCombinedCollectionModel<CatalogCombinedCollectionTemplateNode, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    // Catalog node variants (device pay button, dropdown and image gallery), each holding one node.
    @Serializable
    @SerialName("CatalogDevicePayButton")
    public data class CatalogDevicePayButton(
        val node: CatalogDevicePayButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    /**
     * The dropdown and gallery models take no children type, unlike CatalogDevicePayButton above.
     */
    @Serializable
    @SerialName("CatalogDropdown")
    public data class CatalogDropdown(
        val node: CatalogDropdownModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("CatalogImageGallery")
    public data class CatalogImageGallery(
        val node: CatalogImageGalleryModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    // Sealed hierarchy of layout variant schema nodes, each variant wrapping its own node model.
    @Serializable
    @SerialName("CatalogResponseButton")
    data class CatalogResponseButton(
        val node: CatalogResponseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantSchemaModel()

    /**
     * Being data classes, two variants are equal only when they are the same subclass and their
     * node values are equal.
     */
    @Serializable
    @SerialName("CatalogStackedCollection")
    data class CatalogStackedCollection(
        val node: CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, LayoutVariantWhenPredicate>
    ) : LayoutVariantSchemaModel()

    /**
     * CloseButton, CatalogDevicePayButton, CatalogResponseButton, CreativeResponse, StaticLink and
     * ToggleButtonStateTrigger all type their children as LayoutVariantNonInteractableChildren.
     */
    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(
        val node: CloseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantSchemaModel()

    // Layout node variants, each wrapping a serializable node model.
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<LayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(
        val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantSchemaModel()

    /**
     * DataIcon, DataImage, DataImageCarousel, RichText, StaticIcon and StaticImage each type their
     * model only by the predicate.
     */
    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(
        val node: DataIconModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantSchemaModel()

    // Layout variant nodes, each wrapping one schema node (DataImage, DataImageCarousel and RichText).
    @Serializable
    @SerialName("DataImage")
    data class DataImage(
        val node: DataImageModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("DataImageCarousel")
    data class DataImageCarousel(
        val node: DataImageCarouselModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: RichTextModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    /**
     * Row and Column share LayoutVariantChildren with When and ZStack.
     */
    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<LayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantSchemaModel()

    /**
     * Both scrollable containers use ScrollableLayoutVariantChildren, a different type from the
     * one Row and Column use.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(
        val node: ScrollableColumnModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(
        val node: ScrollableRowModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantSchemaModel()

    /*
     * Layout Nested Nodes
     */

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<LayoutVariantWhenPredicate>) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<LayoutVariantWhenPredicate>) :
        LayoutVariantSchemaModel()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantSchemaModel()

    /**
     * Layout variant node types, each wrapping a node model.
     */
    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    internal data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<
            LayoutVariantNonInteractableChildren,
            LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    /**
     * ToggleButtonStateTrigger, When and ZStack are internal, so code outside this module cannot
     * construct them. The sealed serializer still decodes them from the wire like any other
     * variant.
     */
    @Serializable
    @SerialName("When")
    internal data class When(
        val node: WhenModel<
            LayoutVariantChildren,
            LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    /**
     * ZStack takes the same children type as Row, Column and When.
     */
    @Serializable
    @SerialName("ZStack")
    internal data class ZStack(
        val node: ZStackModel<
            LayoutVariantChildren,
            LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()
}
