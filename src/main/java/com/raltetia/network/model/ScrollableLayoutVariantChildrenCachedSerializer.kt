/*
 * Supplies a polymorphic kotlinx.serialization serializer for the ScrollableLayoutVariantChildren
 * hierarchy, built from 22 subtype entries. The object itself is a zero-argument function, so it
 * fits anywhere a serializer factory of that shape is accepted, and invoke is its only entry
 * point. When encoding, the entry is chosen by the value's runtime class. When decoding, the
 * subtype's serial name is read from the input and matched to the entry registered under it. No
 * state is kept between calls, so each invoke builds a new serializer object that callers may hold
 * on to.
 */
package com.raltetia.network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer

// Builds the sealed-class serializer that maps each ScrollableLayoutVariantChildren subtype to its own serializer.
@OptIn(InternalSerializationApi::class)
internal object ScrollableLayoutVariantChildrenCachedSerializer : () -> KSerializer<ScrollableLayoutVariantChildren> {
    /**
     * The two arrays are paired by position: the class at index i is handled by the serializer at
     * index i. So AccessibilityGrouped pairs with AccessibilityGrouped.serializer(), and ZStack,
     * the 22nd entry, pairs with ZStack.serializer(). To add a subtype, insert it at the same
     * index in both arrays. Unequal lengths make the constructor throw, and a shifted pairing
     * would give values to another type's serializer. Encoding a class missing from the list, or
     * decoding an unregistered serial name, fails with a SerializationException. Two subtypes
     * sharing a serial name make construction fail. The leading string is the serial name of the
     * base descriptor.
     */
    override fun invoke(): KSerializer<ScrollableLayoutVariantChildren> = SealedClassSerializer(
        "com.raltetia.network.model.ScrollableLayoutVariantChildren",
        ScrollableLayoutVariantChildren::class,
        arrayOf(
            ScrollableLayoutVariantChildren.AccessibilityGrouped::class,
            ScrollableLayoutVariantChildren.BasicText::class,
            ScrollableLayoutVariantChildren.CatalogCombinedCollection::class,
            ScrollableLayoutVariantChildren.CatalogDevicePayButton::class,
            ScrollableLayoutVariantChildren.CatalogDropdown::class,
            ScrollableLayoutVariantChildren.CatalogImageGallery::class,
            ScrollableLayoutVariantChildren.CatalogResponseButton::class,
            ScrollableLayoutVariantChildren.CatalogStackedCollection::class,
            ScrollableLayoutVariantChildren.CloseButton::class,
            ScrollableLayoutVariantChildren.Column::class,
            ScrollableLayoutVariantChildren.CreativeResponse::class,
            ScrollableLayoutVariantChildren.DataIcon::class,
            ScrollableLayoutVariantChildren.DataImage::class,
            ScrollableLayoutVariantChildren.DataImageCarousel::class,
            ScrollableLayoutVariantChildren.RichText::class,
            ScrollableLayoutVariantChildren.Row::class,
            ScrollableLayoutVariantChildren.StaticIcon::class,
            ScrollableLayoutVariantChildren.StaticImage::class,
            ScrollableLayoutVariantChildren.StaticLink::class,
            ScrollableLayoutVariantChildren.ToggleButtonStateTrigger::class,
            ScrollableLayoutVariantChildren.When::class,
            ScrollableLayoutVariantChildren.ZStack::class
        ),
        arrayOf(
            ScrollableLayoutVariantChildren.AccessibilityGrouped.serializer(),
            ScrollableLayoutVariantChildren.BasicText.serializer(),
            ScrollableLayoutVariantChildren.CatalogCombinedCollection.serializer(),
            ScrollableLayoutVariantChildren.CatalogDevicePayButton.serializer(),
            ScrollableLayoutVariantChildren.CatalogDropdown.serializer(),
            ScrollableLayoutVariantChildren.CatalogImageGallery.serializer(),
            ScrollableLayoutVariantChildren.CatalogResponseButton.serializer(),
            ScrollableLayoutVariantChildren.CatalogStackedCollection.serializer(),
            ScrollableLayoutVariantChildren.CloseButton.serializer(),
            ScrollableLayoutVariantChildren.Column.serializer(),
            ScrollableLayoutVariantChildren.CreativeResponse.serializer(),
            ScrollableLayoutVariantChildren.DataIcon.serializer(),
            ScrollableLayoutVariantChildren.DataImage.serializer(),
            ScrollableLayoutVariantChildren.DataImageCarousel.serializer(),
            ScrollableLayoutVariantChildren.RichText.serializer(),
            ScrollableLayoutVariantChildren.Row.serializer(),
            ScrollableLayoutVariantChildren.StaticIcon.serializer(),
            ScrollableLayoutVariantChildren.StaticImage.serializer(),
            ScrollableLayoutVariantChildren.StaticLink.serializer(),
            ScrollableLayoutVariantChildren.ToggleButtonStateTrigger.serializer(),
            ScrollableLayoutVariantChildren.When.serializer(),
            ScrollableLayoutVariantChildren.ZStack.serializer()
        )
    )
}
