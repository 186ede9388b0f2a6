/*
 * Models one child node of a catalog stacked-collection template as a closed set of
 * kotlinx.serialization polymorphic variants. Each subclass wraps exactly one node model, and its
 * @SerialName value is the discriminator string written on encode and matched on decode to pick
 * that subclass. Column, Row, ZStack and When take this same sealed type as their children
 * parameter, so a decoded template is a recursive tree.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CatalogStackedCollectionTemplateNodeChildren {
    /**
     * The empty companion gives other code a receiver for extension functions declared on
     * CatalogStackedCollectionTemplateNodeChildren.Companion.
     */
    companion object

    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(val node: RichTextModel<LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(val node: DataIconModel<LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(val node: DataImageModel<LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * StaticLink and the button-like variants further down take
     * LayoutVariantNonInteractableChildren as their content type rather than this class, so their
     * subtrees are not decoded through this hierarchy.
     */
    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * A Column's children use this same serializer, so any variant listed here, including another
     * Column, may appear inside it.
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * The branches of a When are again nodes of this type, and its conditions use the same
     * LayoutVariantWhenPredicate as most other variants.
     */
    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("CatalogDropdown")
    data class CatalogDropdown(val node: CatalogDropdownModel<LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("CatalogImageGallery")
    data class CatalogImageGallery(val node: CatalogImageGalleryModel<LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * AccessibilityGrouped is the only variant whose model is given no predicate type; its
     * children come from AccessibilityGroupedLayoutChildren.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("SlideStateTrigger")
    data class SlideStateTrigger(val node: SlideStateTriggerModel<LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("CatalogDevicePayButton")
    data class CatalogDevicePayButton(val node: CatalogDevicePayButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("CatalogResponseButton")
    data class CatalogResponseButton(val node: CatalogResponseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * CreativeResponse is the only variant parameterised by WhenPredicate instead of
     * LayoutVariantWhenPredicate, so its conditions decode with that other predicate serializer.
     */
    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, WhenPredicate>) : CatalogStackedCollectionTemplateNodeChildren()
}
