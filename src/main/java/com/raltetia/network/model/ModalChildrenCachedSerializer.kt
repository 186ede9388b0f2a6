/*
 * Supplies the polymorphic serializer for the sealed ModalChildren hierarchy, which has 19 listed
 * subclasses. It includes distribution and progress types and leaves out the catalog and data
 * types of the layout-variant hierarchies. Invoking the object runs the delegated lambda, which
 * constructs a SealedClassSerializer from parallel class and serializer arrays. That serializer
 * selects the subclass serializer by discriminator when decoding, and by runtime class when
 * encoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer

/**
 * Builds the polymorphic serializer for [ModalChildren] from all of its subclasses.
 */
@OptIn(InternalSerializationApi::class)
internal object ModalChildrenCachedSerializer :
    Function0<KSerializer<*>> by {
        /**
         * Classes and serializers are paired by index, and the library checks when it builds the
         * serializer that the arrays are the same length and that no serial name repeats. To add a
         * modal child type, insert it into both arrays at the same position.
         */
        SealedClassSerializer(
            serialName = "com.raltetia.network.model.ModalChildren",
            baseClass = ModalChildren::class,
            subclasses = arrayOf(
                ModalChildren.AccessibilityGrouped::class,
                ModalChildren.BasicText::class,
                ModalChildren.CarouselDistribution::class,
                ModalChildren.CloseButton::class,
                ModalChildren.Column::class,
                ModalChildren.GroupedDistribution::class,
                ModalChildren.OneByOneDistribution::class,
                ModalChildren.ProgressControl::class,
                ModalChildren.ProgressIndicator::class,
                ModalChildren.RichText::class,
                ModalChildren.Row::class,
                ModalChildren.ScrollableColumn::class,
                ModalChildren.ScrollableRow::class,
                ModalChildren.StaticIcon::class,
                ModalChildren.StaticImage::class,
                ModalChildren.StaticLink::class,
                ModalChildren.ToggleButtonStateTrigger::class,
                ModalChildren.When::class,
                ModalChildren.ZStack::class
            ),
            subclassSerializers = arrayOf(
                ModalChildren.AccessibilityGrouped.serializer(),
                ModalChildren.BasicText.serializer(),
                ModalChildren.CarouselDistribution.serializer(),
                ModalChildren.CloseButton.serializer(),
                ModalChildren.Column.serializer(),
                ModalChildren.GroupedDistribution.serializer(),
                ModalChildren.OneByOneDistribution.serializer(),
                ModalChildren.ProgressControl.serializer(),
                ModalChildren.ProgressIndicator.serializer(),
                ModalChildren.RichText.serializer(),
                ModalChildren.Row.serializer(),
                ModalChildren.ScrollableColumn.serializer(),
                ModalChildren.ScrollableRow.serializer(),
                ModalChildren.StaticIcon.serializer(),
                ModalChildren.StaticImage.serializer(),
                ModalChildren.StaticLink.serializer(),
                ModalChildren.ToggleButtonStateTrigger.serializer(),
                ModalChildren.When.serializer(),
                ModalChildren.ZStack.serializer()
            )
        )
    }
