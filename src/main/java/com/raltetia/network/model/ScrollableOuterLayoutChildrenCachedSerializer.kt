/*
 * Supplies a polymorphic kotlinx.serialization serializer for the ScrollableOuterLayoutChildren
 * hierarchy, covering 17 subtypes. It works like a zero-argument factory function. When encoding,
 * the entry is chosen by runtime class, and when decoding, by the subtype serial name found in the
 * input. Nothing is stored between calls, so every invoke returns a freshly built serializer.
 */
package com.raltetia.network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer

// Builds the sealed-class serializer that maps each ScrollableOuterLayoutChildren subtype to its own serializer.
@OptIn(InternalSerializationApi::class)
internal object ScrollableOuterLayoutChildrenCachedSerializer : () -> KSerializer<ScrollableOuterLayoutChildren> {
    /**
     * Classes and serializers are matched by index, so CarouselDistribution, third in the first
     * array, is handled by CarouselDistribution.serializer(), third in the second. Both lists must
     * stay the same length and in the same order when subtypes change, or construction throws or
     * the pairs get crossed. Unlisted classes or unknown serial names fail at runtime with a
     * SerializationException.
     */
    override fun invoke(): KSerializer<ScrollableOuterLayoutChildren> = SealedClassSerializer(
        "com.raltetia.network.model.ScrollableOuterLayoutChildren",
        ScrollableOuterLayoutChildren::class,
        arrayOf(
            ScrollableOuterLayoutChildren.AccessibilityGrouped::class,
            ScrollableOuterLayoutChildren.BasicText::class,
            ScrollableOuterLayoutChildren.CarouselDistribution::class,
            ScrollableOuterLayoutChildren.CloseButton::class,
            ScrollableOuterLayoutChildren.Column::class,
            ScrollableOuterLayoutChildren.GroupedDistribution::class,
            ScrollableOuterLayoutChildren.OneByOneDistribution::class,
            ScrollableOuterLayoutChildren.ProgressControl::class,
            ScrollableOuterLayoutChildren.ProgressIndicator::class,
            ScrollableOuterLayoutChildren.RichText::class,
            ScrollableOuterLayoutChildren.Row::class,
            ScrollableOuterLayoutChildren.StaticIcon::class,
            ScrollableOuterLayoutChildren.StaticImage::class,
            ScrollableOuterLayoutChildren.StaticLink::class,
            ScrollableOuterLayoutChildren.ToggleButtonStateTrigger::class,
            ScrollableOuterLayoutChildren.When::class,
            ScrollableOuterLayoutChildren.ZStack::class
        ),
        arrayOf(
            ScrollableOuterLayoutChildren.AccessibilityGrouped.serializer(),
            ScrollableOuterLayoutChildren.BasicText.serializer(),
            ScrollableOuterLayoutChildren.CarouselDistribution.serializer(),
            ScrollableOuterLayoutChildren.CloseButton.serializer(),
            ScrollableOuterLayoutChildren.Column.serializer(),
            ScrollableOuterLayoutChildren.GroupedDistribution.serializer(),
            ScrollableOuterLayoutChildren.OneByOneDistribution.serializer(),
            ScrollableOuterLayoutChildren.ProgressControl.serializer(),
            ScrollableOuterLayoutChildren.ProgressIndicator.serializer(),
            ScrollableOuterLayoutChildren.RichText.serializer(),
            ScrollableOuterLayoutChildren.Row.serializer(),
            ScrollableOuterLayoutChildren.StaticIcon.serializer(),
            ScrollableOuterLayoutChildren.StaticImage.serializer(),
            ScrollableOuterLayoutChildren.StaticLink.serializer(),
            ScrollableOuterLayoutChildren.ToggleButtonStateTrigger.serializer(),
            ScrollableOuterLayoutChildren.When.serializer(),
            ScrollableOuterLayoutChildren.ZStack.serializer()
        )
    )
}
