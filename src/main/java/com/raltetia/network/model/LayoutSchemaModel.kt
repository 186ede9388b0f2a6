/*
 * Describes the polymorphic layout tree that kotlinx.serialization decodes from a server payload.
 * Each subclass carries one `node` model, and its @SerialName string is the discriminator that
 * picks the subclass during decoding. Variants that pass LayoutSchemaModel as a type argument to
 * their node model can nest further variants, so one decode call can rebuild a tree of any depth.
 * Every variant also passes WhenPredicate as a type argument to its node model.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class LayoutSchemaModel {

    /**
     * Only WhenPredicate is passed to this node model, so no LayoutSchemaModel children can be
     * nested through its type arguments.
     */
    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel<WhenPredicate>
    ) : LayoutSchemaModel()

    /**
     * Passing LayoutSchemaModel as the first type argument is what makes the tree recursive: the
     * sheet's content can be any variant in this file.
     */
    @Serializable
    @SerialName("BottomSheet")
    data class BottomSheet(
        val node: BottomSheetModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    /**
     * The children use AccessibilityGroupedLayoutChildren rather than LayoutSchemaModel, so this
     * group accepts only the child shapes that type allows.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>
    ) : LayoutSchemaModel()

    /**
    * Wraps a [CarouselDistributionModel] node.
    */
    @Serializable
    @SerialName("CarouselDistribution")
    public data class CarouselDistribution(
        val node: CarouselDistributionModel<WhenPredicate>,
    ) : LayoutSchemaModel()

    /**
     * Collection items are typed by a separate template node type rather than by this hierarchy,
     * so they are decoded with that type's serializer.
     */
    @Serializable
    @SerialName("CatalogCombinedCollection")
    public data class CatalogCombinedCollection(
        val node: CatalogCombinedCollectionModel<CatalogCombinedCollectionLayoutSchemaTemplateNode, WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("CatalogImageGallery")
    data class CatalogImageGallery(val node: CatalogImageGalleryModel<WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("CatalogDropdown")
    data class CatalogDropdown(val node: CatalogDropdownModel<WhenPredicate>) : LayoutSchemaModel()

    /**
     * The constructor is written across two lines, but it declares the same single `node` property
     * as the other variants.
     */
    @Serializable
    @SerialName("CatalogDevicePayButton")
    data class CatalogDevicePayButton(val node: CatalogDevicePayButtonModel<LayoutSchemaModel, WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("CatalogResponseButton")
    public data class CatalogResponseButton(
        val node: CatalogResponseButtonModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("CatalogStackedCollection")
    public data class CatalogStackedCollection(
        val node: CatalogStackedCollectionModel<CatalogStackedCollectionLayoutSchemaTemplateNode, WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(
        val node: CloseButtonModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    /**
     * The property name `node` is the encoded field key for every variant, so renaming it in any
     * subclass breaks decoding of existing payloads.
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(val node: DataIconModel<WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(val node: CreativeResponseModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()

    /*
     * Layout variants, each wrapping a single data model node.
     */
    @Serializable
    @SerialName("DataImage")
    data class DataImage(val node: DataImageModel<WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("DataImageCarousel")
    data class DataImageCarousel(val node: DataImageCarouselModel<WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(val node: GroupedDistributionModel<WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(
        val node: OneByOneDistributionModel<WhenPredicate>
    ) : LayoutSchemaModel()

    /**
     * Overlay children decode recursively as LayoutSchemaModel, so nesting depth is limited only
     * by the payload.
     */
    @Serializable
    @SerialName("Overlay")
    data class Overlay(
        val node: OverlayModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(
        val node: ProgressControlModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    // Layout node variants, each holding one node. Serializers and companion members are
    // generated by the serialization plugin.
    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(val node: ProgressIndicatorModel<WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("RichText")
    data class RichText(val node: RichTextModel<WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()

    /**
     * A trigger variant with no LayoutSchemaModel type argument, so no nested layout variants can
     * be typed through its parameters.
     */
    @Serializable
    @SerialName("SlideStateTrigger")
    data class SlideStateTrigger(val node: SlideStateTriggerModel<WhenPredicate>) : LayoutSchemaModel()
    /**
     * The discriminator strings must stay unique within this sealed class, because the generated
     * serializer cannot tell duplicates apart.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(val node: ScrollableColumnModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()
    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(val node: ScrollableRowModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()

    // Layout node variants; each one wraps a single typed node model.
    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(
        val node: StaticIconModel<WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(
        val node: StaticImageModel<WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(
        val node: StaticLinkModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    // Layout schema nodes; each subclass wraps a single node model.
    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    /**
     * Both type arguments are supplied here, so any predicate logic inside WhenModel works over
     * the same WhenPredicate type that the other variants use, and its branches can hold any
     * layout variant.
     */
    @Serializable
    @SerialName("When")
    public data class When(
        val node: WhenModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        val node: ZStackModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()
}
