/*
 * Models an outer layout tree decoded by kotlinx.serialization, where each variant wraps one typed
 * node model under the field node. Each variant's node model is parameterised with the children
 * type it accepts and, in all but one variant, OuterLayoutWhenPredicate. As a result, the accepted
 * content for each element kind is fixed by the Kotlin type at decode time. Nested containers
 * recurse through their children types.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class OuterLayoutSchemaModel {
    /**
     * AccessibilityGrouped is the only variant whose model takes no OuterLayoutWhenPredicate
     * argument. Its children use AccessibilityGroupedLayoutChildren.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>
    ) : OuterLayoutSchemaModel()

    /**
     * Models with only a predicate argument, like this one, have no children type parameter here.
     */
    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    /**
     * BottomSheet and Overlay take ModalChildren rather than OuterLayoutChildren for their
     * content.
     */
    @Serializable
    @SerialName("BottomSheet")
    data class BottomSheet(
        val node: BottomSheetModel<ModalChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(
        val node: CarouselDistributionModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    /**
     * CloseButton, ProgressControl, StaticLink and ToggleButtonStateTrigger decode their content
     * as OuterLayoutNonInteractableChildren.
     */
    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(
        val node: CloseButtonModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    /**
     * Column, Row, When and ZStack share OuterLayoutChildren as their children type.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<OuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(
        val node: GroupedDistributionModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(
        val node: OneByOneDistributionModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("Overlay")
    data class Overlay(
        val node: OverlayModel<ModalChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(
        val node: ProgressControlModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(
        val node: ProgressIndicatorModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: RichTextModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<OuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    /**
     * ScrollableColumn and ScrollableRow use ScrollableOuterLayoutChildren, a separate children
     * type from Column and Row.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(
        val node: ScrollableColumnModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(
        val node: ScrollableRowModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(
        val node: StaticIconModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<OuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        val node: ZStackModel<OuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()
}
