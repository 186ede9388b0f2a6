/*
 * Supplies the kotlinx.serialization serializer for the sealed LayoutVariantChildren hierarchy,
 * which encodes and decodes its 24 listed subclasses polymorphically. The object is a Function0
 * whose invoke is delegated to the lambda below, so every call to invoke runs that lambda and
 * builds a SealedClassSerializer from the two parallel arrays. On decoding, the serializer reads
 * the class discriminator, finds the subclass whose descriptor serial name matches, and passes the
 * body to that subclass's generated serializer. On encoding, it picks the serializer from the
 * value's runtime class, so a subtype left out of the arrays cannot go through it either way.
 */
package com.raltetia.network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer

/**
 * Builds the polymorphic serializer for [LayoutVariantChildren] from all of its subclasses.
 */
@OptIn(InternalSerializationApi::class)
internal object LayoutVariantChildrenCachedSerializer :
    Function0<KSerializer<*>> by {
        /**
         * The two arrays are matched by index: the Nth class pairs with the Nth serializer. A new
         * subtype must go into both arrays at the same position. When the serializer is built, the
         * library throws IllegalArgumentException if the arrays differ in length, and
         * IllegalStateException if two subclasses share one serial name. serialName here becomes
         * the descriptor name of the base type, not a discriminator value; each subclass's
         * discriminator comes from its own serializer's descriptor.
         */
        SealedClassSerializer(
            serialName = "com.raltetia.network.model.LayoutVariantChildren",
            baseClass = LayoutVariantChildren::class,
            subclasses = arrayOf(
                LayoutVariantChildren.AccessibilityGrouped::class,
                LayoutVariantChildren.BasicText::class,
                LayoutVariantChildren.CatalogCombinedCollection::class,
                LayoutVariantChildren.CatalogDevicePayButton::class,
                LayoutVariantChildren.CatalogDropdown::class,
                LayoutVariantChildren.CatalogImageGallery::class,
                LayoutVariantChildren.CatalogResponseButton::class,
                LayoutVariantChildren.CatalogStackedCollection::class,
                LayoutVariantChildren.CloseButton::class,
                LayoutVariantChildren.Column::class,
                LayoutVariantChildren.CreativeResponse::class,
                LayoutVariantChildren.DataIcon::class,
                LayoutVariantChildren.DataImage::class,
                LayoutVariantChildren.DataImageCarousel::class,
                LayoutVariantChildren.RichText::class,
                LayoutVariantChildren.Row::class,
                LayoutVariantChildren.ScrollableColumn::class,
                LayoutVariantChildren.ScrollableRow::class,
                LayoutVariantChildren.StaticIcon::class,
                LayoutVariantChildren.StaticImage::class,
                LayoutVariantChildren.StaticLink::class,
                LayoutVariantChildren.ToggleButtonStateTrigger::class,
                LayoutVariantChildren.When::class,
                LayoutVariantChildren.ZStack::class
            ),
            subclassSerializers = arrayOf(
                LayoutVariantChildren.AccessibilityGrouped.serializer(),
                LayoutVariantChildren.BasicText.serializer(),
                LayoutVariantChildren.CatalogCombinedCollection.serializer(),
                LayoutVariantChildren.CatalogDevicePayButton.serializer(),
                LayoutVariantChildren.CatalogDropdown.serializer(),
                LayoutVariantChildren.CatalogImageGallery.serializer(),
                LayoutVariantChildren.CatalogResponseButton.serializer(),
                LayoutVariantChildren.CatalogStackedCollection.serializer(),
                LayoutVariantChildren.CloseButton.serializer(),
                LayoutVariantChildren.Column.serializer(),
                LayoutVariantChildren.CreativeResponse.serializer(),
                LayoutVariantChildren.DataIcon.serializer(),
                LayoutVariantChildren.DataImage.serializer(),
                LayoutVariantChildren.DataImageCarousel.serializer(),
                LayoutVariantChildren.RichText.serializer(),
                LayoutVariantChildren.Row.serializer(),
                LayoutVariantChildren.ScrollableColumn.serializer(),
                LayoutVariantChildren.ScrollableRow.serializer(),
                LayoutVariantChildren.StaticIcon.serializer(),
                LayoutVariantChildren.StaticImage.serializer(),
                LayoutVariantChildren.StaticLink.serializer(),
                LayoutVariantChildren.ToggleButtonStateTrigger.serializer(),
                LayoutVariantChildren.When.serializer(),
                LayoutVariantChildren.ZStack.serializer()
            )
        )
    }
