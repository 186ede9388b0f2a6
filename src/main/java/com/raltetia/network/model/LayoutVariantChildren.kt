/*
 * Defines the closed set of node kinds that can appear as children in a layout tree, decoded and
 * encoded polymorphically by kotlinx.serialization. The SerialName string on each subclass is
 * written into the class discriminator, and decoding picks the subclass whose name matches. By
 * default, an unknown name fails decoding. Each subclass fixes the type arguments of its model:
 * child type first where the model has children, then LayoutVariantWhenPredicate. Containers that
 * take LayoutVariantChildren as their child type make the tree recursive.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed base class for the child variants of a layout. Each variant wraps a node model.
 */
@Serializable
sealed class LayoutVariantChildren {

    /**
     * The children of this variant are typed as AccessibilityGroupedLayoutChildren, so anything
     * nested under it is decoded through that hierarchy rather than this one.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) :
        LayoutVariantChildren()

    /**
     * Only the predicate type is supplied here, because this model takes no child type parameter
     * and so cannot hold nested nodes.
     */
    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<LayoutVariantWhenPredicate>) :
        LayoutVariantChildren()

    /**
     * The first type argument is a template node type rather than a child hierarchy.
     */
    @Serializable
    @SerialName("CatalogCombinedCollection")
    data class CatalogCombinedCollection(
        val node: CatalogCombinedCollectionModel<CatalogCombinedCollectionTemplateNode, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    // Catalog variants of LayoutVariantChildren, each of which wraps a single node.
  @Serializable
  @SerialName("CatalogDropdown")
  data class CatalogDropdown(val node: CatalogDropdownModel<LayoutVariantWhenPredicate>) :
      LayoutVariantChildren()

  @Serializable
  @SerialName("CatalogImageGallery")
  data class CatalogImageGallery(val node: CatalogImageGalleryModel<LayoutVariantWhenPredicate>) :
      LayoutVariantChildren()

  /**
   * Button-like variants here, CatalogResponseButton, CloseButton, CreativeResponse, StaticLink
   * and ToggleButtonStateTrigger, type their children as LayoutVariantNonInteractableChildren, so
   * their inner content decodes only as that hierarchy's variants.
   */
  @Serializable
  @SerialName("CatalogDevicePayButton")
  data class CatalogDevicePayButton(
    val node:
        CatalogDevicePayButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
  ) : LayoutVariantChildren()

    /*
     * Child variants of a layout; each variant wraps one node model.
     */
    @Serializable
    @SerialName("CatalogResponseButton")
    data class CatalogResponseButton(
        val node: CatalogResponseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    /**
     * As with CatalogCombinedCollection, the first type argument is a template node type instead
     * of a child hierarchy.
     */
    @Serializable
    @SerialName("CatalogStackedCollection")
    data class CatalogStackedCollection(
        val node: CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(
        val node: CloseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    // Column, CreativeResponse and DataIcon variants of LayoutVariantChildren, each wrapping a node model.
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<LayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(
        val node: DataIconModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    /**
     * Declaration order inside the sealed class has no effect on decoding, since subclasses are
     * matched by SerialName string alone.
     */
    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(
        val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(
        val node: DataImageModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("DataImageCarousel")
    data class DataImageCarousel(
        val node: DataImageCarouselModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantChildren()

    /**
     * Each SerialName string is the wire name. Changing one breaks decoding of payloads that still
     * carry the old name, while renaming the Kotlin class alone leaves the format unchanged.
     */
    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: RichTextModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantChildren()

    /**
     * Row, Column, When and ZStack take LayoutVariantChildren itself as their child type, so these
     * containers can nest one another to any depth.
     */
    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<LayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantChildren()

    /**
     * Both scrollable containers type their children as ScrollableLayoutVariantChildren instead of
     * this class.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(
        val node: ScrollableColumnModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(
        val node: ScrollableRowModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantChildren()

    // Layout variant children, each variant wrapping a single node.
    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(val node: StaticIconModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(val node: StaticImageModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(
        val node: StaticLinkModel<
            LayoutVariantNonInteractableChildren,
            LayoutVariantWhenPredicate,
        >,
    ) : LayoutVariantChildren()

    /**
     * An explicit companion gives a named target for extension functions, and the serialization
     * plugin places serializer() on it.
     */
    public companion object

    /**
     * The model takes both this child hierarchy and LayoutVariantWhenPredicate, so its nested
     * subtrees decode through this class again.
     */
    @Serializable
    @SerialName("When")
    public data class When(
        val node: WhenModel<LayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        val node: ZStackModel<LayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()
}
