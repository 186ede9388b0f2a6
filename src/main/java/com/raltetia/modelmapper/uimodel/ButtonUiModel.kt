/*
 * Base for button UI models, a sealed LayoutSchemaUiModel that passes its modifier, container and
 * transition fields up to the parent constructor.
 */
package com.raltetia.modelmapper.uimodel

import kotlinx.collections.immutable.ImmutableList

/**
 * Sealed, so subclasses must sit in this package and module; children has no default and holds
 * nested layout schema models.
 */
sealed class ButtonUiModel(
    override val ownModifiers: ImmutableList<UiModifier>? = null,
    override val containerProperties: ImmutableList<ContainerProperty>? = null,
    override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    open val children: ImmutableList<LayoutSchemaUiModel>,
) : LayoutSchemaUiModel(ownModifiers, containerProperties, conditionalTransitionModifiers)
