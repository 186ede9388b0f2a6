/*
 * Defines the closed set of node kinds that can appear inside a scrollable outer layout, each
 * tagged for kotlinx.serialization polymorphic decoding by its SerialName. Every variant wraps
 * exactly one model in a field called node. Container variants (Column, Row, When, ZStack) take
 * this same sealed class as their child type, so a payload decodes into a tree of arbitrary depth.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding picks the subclass by matching the class discriminator against these SerialName values,
 * so each must stay unique. Renaming one stops existing payloads with the old tag from decoding,
 * because an unknown tag fails with a SerializationException.
 */
@Serializable
public sealed class ScrollableOuterLayoutChildren {
    /**
     * The only variant whose model takes no predicate type. Its children come from
     * AccessibilityGroupedLayoutChildren, not from this hierarchy.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    public data class AccessibilityGrouped(
       val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>,
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("BasicText")
    public data class BasicText(
       val node: BasicTextModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("CarouselDistribution")
    public data class CarouselDistribution(
       val node: CarouselDistributionModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    /**
     * Children are limited to OuterLayoutNonInteractableChildren, so a scrollable child cannot
     * nest here. ProgressControl, StaticLink and ToggleButtonStateTrigger follow the same pattern.
     */
    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(
       val node: CloseButtonModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    /**
     * Recursive: the child type is this sealed class, so a column can hold any variant listed
     * here, including another Column.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(
       val node: ColumnModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    public data class GroupedDistribution(
       val node: GroupedDistributionModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    public data class OneByOneDistribution(
       val node: OneByOneDistributionModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("ProgressControl")
    public data class ProgressControl(
       val node: ProgressControlModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("ProgressIndicator")
    public data class ProgressIndicator(
       val node: ProgressIndicatorModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("RichText")
    public data class RichText(
       val node: RichTextModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("Row")
    public data class Row(
       val node: RowModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(
       val node: StaticIconModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(
       val node: StaticImageModel<OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(
       val node: StaticLinkModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(
       val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    /**
     * Also recursive. Its branches are selected by OuterLayoutWhenPredicate values, the same
     * predicate type the other variants use.
     */
    @Serializable
    @SerialName("When")
    public data class When(
       val node: WhenModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()

    /**
     * The last recursive container: it holds children of this same sealed class.
     */
    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
       val node: ZStackModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>,
    ) : ScrollableOuterLayoutChildren()
}
