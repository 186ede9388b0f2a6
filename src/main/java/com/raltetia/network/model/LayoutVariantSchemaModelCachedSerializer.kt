/*
 * Supplies the polymorphic serializer for the sealed LayoutVariantSchemaModel hierarchy, covering
 * the 24 nested subclasses listed below. Invoking the object runs the delegated lambda, which
 * builds a SealedClassSerializer from the class array and the serializer array. When decoding, the
 * discriminator in the input selects the subclass serializer that reads the rest of the object. If
 * no listed subclass matches, decoding fails with a SerializationException, unless the active
 * serializers module provides a default. The subtype names repeat those of LayoutVariantChildren,
 * but these classes are nested in LayoutVariantSchemaModel, so this serializer encodes only these
 * types and not the LayoutVariantChildren ones.
 */
package com.raltetia.network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer

/**
 * Builds the polymorphic serializer for [LayoutVariantSchemaModel] from all of its subclasses.
 */
@OptIn(InternalSerializationApi::class)
internal object LayoutVariantSchemaModelCachedSerializer :
    Function0<KSerializer<*>> by {
        /**
         * Each class must sit at the same index as its serializer; for example, ZStack is last in
         * both arrays. Shifting one array without the other pairs a class with the wrong
         * serializer. A length mismatch throws IllegalArgumentException and a repeated serial name
         * throws IllegalStateException, both when this constructor runs. The serialName argument
         * names the base descriptor only; the values written as discriminators are the subclasses'
         * own serial names.
         */
        SealedClassSerializer(
            serialName = "com.raltetia.network.model.LayoutVariantSchemaModel",
            baseClass = LayoutVariantSchemaModel::class,
            subclasses = arrayOf(
                LayoutVariantSchemaModel.AccessibilityGrouped::class,
                LayoutVariantSchemaModel.BasicText::class,
                LayoutVariantSchemaModel.CatalogCombinedCollection::class,
                LayoutVariantSchemaModel.CatalogDevicePayButton::class,
                LayoutVariantSchemaModel.CatalogDropdown::class,
                LayoutVariantSchemaModel.CatalogImageGallery::class,
                LayoutVariantSchemaModel.CatalogResponseButton::class,
                LayoutVariantSchemaModel.CatalogStackedCollection::class,
                LayoutVariantSchemaModel.CloseButton::class,
                LayoutVariantSchemaModel.Column::class,
                LayoutVariantSchemaModel.CreativeResponse::class,
                LayoutVariantSchemaModel.DataIcon::class,
                LayoutVariantSchemaModel.DataImage::class,
                LayoutVariantSchemaModel.DataImageCarousel::class,
                LayoutVariantSchemaModel.RichText::class,
                LayoutVariantSchemaModel.Row::class,
                LayoutVariantSchemaModel.ScrollableColumn::class,
                LayoutVariantSchemaModel.ScrollableRow::class,
                LayoutVariantSchemaModel.StaticIcon::class,
                LayoutVariantSchemaModel.StaticImage::class,
                LayoutVariantSchemaModel.StaticLink::class,
                LayoutVariantSchemaModel.ToggleButtonStateTrigger::class,
                LayoutVariantSchemaModel.When::class,
                LayoutVariantSchemaModel.ZStack::class
            ),
            subclassSerializers = arrayOf(
                LayoutVariantSchemaModel.AccessibilityGrouped.serializer(),
                LayoutVariantSchemaModel.BasicText.serializer(),
                LayoutVariantSchemaModel.CatalogCombinedCollection.serializer(),
                LayoutVariantSchemaModel.CatalogDevicePayButton.serializer(),
                LayoutVariantSchemaModel.CatalogDropdown.serializer(),
                LayoutVariantSchemaModel.CatalogImageGallery.serializer(),
                LayoutVariantSchemaModel.CatalogResponseButton.serializer(),
                LayoutVariantSchemaModel.CatalogStackedCollection.serializer(),
                LayoutVariantSchemaModel.CloseButton.serializer(),
                LayoutVariantSchemaModel.Column.serializer(),
                LayoutVariantSchemaModel.CreativeResponse.serializer(),
                LayoutVariantSchemaModel.DataIcon.serializer(),
                LayoutVariantSchemaModel.DataImage.serializer(),
                LayoutVariantSchemaModel.DataImageCarousel.serializer(),
                LayoutVariantSchemaModel.RichText.serializer(),
                LayoutVariantSchemaModel.Row.serializer(),
                LayoutVariantSchemaModel.ScrollableColumn.serializer(),
                LayoutVariantSchemaModel.ScrollableRow.serializer(),
                LayoutVariantSchemaModel.StaticIcon.serializer(),
                LayoutVariantSchemaModel.StaticImage.serializer(),
                LayoutVariantSchemaModel.StaticLink.serializer(),
                LayoutVariantSchemaModel.ToggleButtonStateTrigger.serializer(),
                LayoutVariantSchemaModel.When.serializer(),
                LayoutVariantSchemaModel.ZStack.serializer()
            )
        )
    }
