package com.raltetia.modelmapper.hmap

/**
 * Key of an [HMap]: the value's class and its name, so two keys of one name but different types
 * stay apart.
 */
data class TypedKey<T>(val type: Class<T>, val name: String)
