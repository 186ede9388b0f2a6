/*
 * Supplies the kotlinx serializer for the sealed ScrollableChildren hierarchy as a no-argument
 * function object, so callers get one by calling invoke. The serializer it returns reads a type
 * discriminator from the encoded data, looks up the matching subclass serializer and hands the
 * rest of the decoding to it. Encoding goes the other way and picks the serializer from the
 * value's runtime class. Each call builds a fresh serializer rather than reusing a cached one.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Builds the polymorphic serializer for [ScrollableChildren] from all of its subclasses.
 */
@OptIn(InternalSerializationApi::class)
internal object ScrollableChildrenSerializerProvider : () -> KSerializer<ScrollableChildren> {
    /**
     * The first argument is the serial name of the base type, and the two arrays are matched by
     * position. The class at index n is encoded and decoded with the serializer at index n, so
     * both lists must keep the same length and order. The constructor rejects arrays of different
     * lengths and subclasses whose serial names collide. A value whose class is missing from the
     * first array cannot be encoded, and input whose discriminator names no listed subclass fails
     * to decode, so a new subclass must be added to both arrays.
     */
    override fun invoke(): KSerializer<ScrollableChildren> = SealedClassSerializer(
        "com.raltetia.network.model.ScrollableChildren",
        ScrollableChildren::class,
        arrayOf(
            ScrollableChildren.AccessibilityGrouped::class,
            ScrollableChildren.BasicText::class,
            ScrollableChildren.CarouselDistribution::class,
            ScrollableChildren.CatalogCombinedCollection::class,
            ScrollableChildren.CatalogDevicePayButton::class,
            ScrollableChildren.CatalogDropdown::class,
            ScrollableChildren.CatalogImageGallery::class,
            ScrollableChildren.CatalogResponseButton::class,
            ScrollableChildren.CatalogStackedCollection::class,
            ScrollableChildren.CloseButton::class,
            ScrollableChildren.Column::class,
            ScrollableChildren.CreativeResponse::class,
            ScrollableChildren.DataIcon::class,
            ScrollableChildren.DataImage::class,
            ScrollableChildren.DataImageCarousel::class,
            ScrollableChildren.GroupedDistribution::class,
            ScrollableChildren.OneByOneDistribution::class,
            ScrollableChildren.ProgressControl::class,
            ScrollableChildren.ProgressIndicator::class,
            ScrollableChildren.RichText::class,
            ScrollableChildren.Row::class,
            ScrollableChildren.StaticIcon::class,
            ScrollableChildren.StaticImage::class,
            ScrollableChildren.StaticLink::class,
            ScrollableChildren.ToggleButtonStateTrigger::class,
            ScrollableChildren.When::class,
            ScrollableChildren.ZStack::class,
        ),
        arrayOf(
            ScrollableChildren.AccessibilityGrouped.serializer(),
            ScrollableChildren.BasicText.serializer(),
            ScrollableChildren.CarouselDistribution.serializer(),
            ScrollableChildren.CatalogCombinedCollection.serializer(),
            ScrollableChildren.CatalogDevicePayButton.serializer(),
            ScrollableChildren.CatalogDropdown.serializer(),
            ScrollableChildren.CatalogImageGallery.serializer(),
            ScrollableChildren.CatalogResponseButton.serializer(),
            ScrollableChildren.CatalogStackedCollection.serializer(),
            ScrollableChildren.CloseButton.serializer(),
            ScrollableChildren.Column.serializer(),
            ScrollableChildren.CreativeResponse.serializer(),
            ScrollableChildren.DataIcon.serializer(),
            ScrollableChildren.DataImage.serializer(),
            ScrollableChildren.DataImageCarousel.serializer(),
            ScrollableChildren.GroupedDistribution.serializer(),
            ScrollableChildren.OneByOneDistribution.serializer(),
            ScrollableChildren.ProgressControl.serializer(),
            ScrollableChildren.ProgressIndicator.serializer(),
            ScrollableChildren.RichText.serializer(),
            ScrollableChildren.Row.serializer(),
            ScrollableChildren.StaticIcon.serializer(),
            ScrollableChildren.StaticImage.serializer(),
            ScrollableChildren.StaticLink.serializer(),
            ScrollableChildren.ToggleButtonStateTrigger.serializer(),
            ScrollableChildren.When.serializer(),
            ScrollableChildren.ZStack.serializer(),
        )
    )
}
