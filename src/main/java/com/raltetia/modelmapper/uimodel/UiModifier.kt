package com.raltetia.modelmapper.uimodel

/** A node's own look for one breakpoint: the default state and, when the layout gives one, the pressed state. */
typealias UiModifier = StateBlock<ModifierProperties>
