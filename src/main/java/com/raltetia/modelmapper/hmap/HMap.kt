package com.raltetia.modelmapper.hmap

/**
 * A map of values of mixed types, each under a [TypedKey] naming its class.
 */
data class HMap(val map: Map<TypedKey<*>, Any?> = emptyMap())
