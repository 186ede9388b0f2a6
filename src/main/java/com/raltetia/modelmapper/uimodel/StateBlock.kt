/*
 * Generic value for default and pressed states; default is required but nullable, and pressed
 * defaults to null.
 */
package com.raltetia.modelmapper.uimodel

data class StateBlock<T>(
    val default: T?,
    val pressed: T? = null
)
