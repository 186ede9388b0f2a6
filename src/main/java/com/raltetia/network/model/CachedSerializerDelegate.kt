/*
 * Holds one polymorphic serializer for the sealed LayoutSchemaModel hierarchy, created on the
 * first read of the property and reused for every later encode or decode. The lazy delegate runs
 * its block once, in Kotlin's default synchronized mode, so concurrent first reads still share a
 * single instance. The serializer pairs each listed subclass with its generated serializer. When
 * encoding, it writes a type discriminator taken from the subclass's serial name. When decoding,
 * it reads that discriminator to choose which subclass serializer handles the rest of the input.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Serializer for the sealed [LayoutSchemaModel] hierarchy, built on first use and then reused.
 */
@OptIn(InternalSerializationApi::class)
internal val CachedSerializerDelegate: KSerializer<LayoutSchemaModel> by lazy {
    // The two arrays are paired by index, so a new subclass must be added at the same position in
    // both lists. Arrays of different lengths make the constructor throw, and so do two subclasses
    // that share one serial name. For example, a discriminator matching BasicText's serial name
    // selects index 1 of subclassSerializers. Encoding a subclass left out of subclasses, or
    // decoding a discriminator not found there, fails with a SerializationException. The first
    // argument is the serial name given to the base descriptor.
    SealedClassSerializer(
        "com.raltetia.network.model.LayoutSchemaModel",
        baseClass = LayoutSchemaModel::class,
        subclasses = arrayOf(
            LayoutSchemaModel.AccessibilityGrouped::class,
            LayoutSchemaModel.BasicText::class,
            LayoutSchemaModel.BottomSheet::class,
            LayoutSchemaModel.CarouselDistribution::class,
            LayoutSchemaModel.CatalogCombinedCollection::class,
            LayoutSchemaModel.CatalogDevicePayButton::class,
            LayoutSchemaModel.CatalogDropdown::class,
            LayoutSchemaModel.CatalogImageGallery::class,
            LayoutSchemaModel.CatalogResponseButton::class,
            LayoutSchemaModel.CatalogStackedCollection::class,
            LayoutSchemaModel.CloseButton::class,
            LayoutSchemaModel.Column::class,
            LayoutSchemaModel.CreativeResponse::class,
            LayoutSchemaModel.DataIcon::class,
            LayoutSchemaModel.DataImage::class,
            LayoutSchemaModel.DataImageCarousel::class,
            LayoutSchemaModel.GroupedDistribution::class,
            LayoutSchemaModel.OneByOneDistribution::class,
            LayoutSchemaModel.Overlay::class,
            LayoutSchemaModel.ProgressControl::class,
            LayoutSchemaModel.ProgressIndicator::class,
            LayoutSchemaModel.RichText::class,
            LayoutSchemaModel.Row::class,
            LayoutSchemaModel.ScrollableColumn::class,
            LayoutSchemaModel.ScrollableRow::class,
            LayoutSchemaModel.SlideStateTrigger::class,
            LayoutSchemaModel.StaticIcon::class,
            LayoutSchemaModel.StaticImage::class,
            LayoutSchemaModel.StaticLink::class,
            LayoutSchemaModel.ToggleButtonStateTrigger::class,
            LayoutSchemaModel.When::class,
            LayoutSchemaModel.ZStack::class
        ),
        subclassSerializers = arrayOf(
            LayoutSchemaModel.AccessibilityGrouped.serializer(),
            LayoutSchemaModel.BasicText.serializer(),
            LayoutSchemaModel.BottomSheet.serializer(),
            LayoutSchemaModel.CarouselDistribution.serializer(),
            LayoutSchemaModel.CatalogCombinedCollection.serializer(),
            LayoutSchemaModel.CatalogDevicePayButton.serializer(),
            LayoutSchemaModel.CatalogDropdown.serializer(),
            LayoutSchemaModel.CatalogImageGallery.serializer(),
            LayoutSchemaModel.CatalogResponseButton.serializer(),
            LayoutSchemaModel.CatalogStackedCollection.serializer(),
            LayoutSchemaModel.CloseButton.serializer(),
            LayoutSchemaModel.Column.serializer(),
            LayoutSchemaModel.CreativeResponse.serializer(),
            LayoutSchemaModel.DataIcon.serializer(),
            LayoutSchemaModel.DataImage.serializer(),
            LayoutSchemaModel.DataImageCarousel.serializer(),
            LayoutSchemaModel.GroupedDistribution.serializer(),
            LayoutSchemaModel.OneByOneDistribution.serializer(),
            LayoutSchemaModel.Overlay.serializer(),
            LayoutSchemaModel.ProgressControl.serializer(),
            LayoutSchemaModel.ProgressIndicator.serializer(),
            LayoutSchemaModel.RichText.serializer(),
            LayoutSchemaModel.Row.serializer(),
            LayoutSchemaModel.ScrollableColumn.serializer(),
            LayoutSchemaModel.ScrollableRow.serializer(),
            LayoutSchemaModel.SlideStateTrigger.serializer(),
            LayoutSchemaModel.StaticIcon.serializer(),
            LayoutSchemaModel.StaticImage.serializer(),
            LayoutSchemaModel.StaticLink.serializer(),
            LayoutSchemaModel.ToggleButtonStateTrigger.serializer(),
            LayoutSchemaModel.When.serializer(),
            LayoutSchemaModel.ZStack.serializer()
        )
    )
}
