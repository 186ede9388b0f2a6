package com.raltetia.modelmapper.uimodel

/** A node's container properties for one breakpoint, default and pressed. */
typealias ContainerProperty = StateBlock<ContainerProperties>
