/*
 * A sealed pair of subtypes sharing one Float, so a `when` over them can be exhaustive.
 */
package com.raltetia.modelmapper.uimodel

sealed class PeekThroughSizeUiModel(val value: Float) {
    class Fixed(value: Float) : PeekThroughSizeUiModel(value)
    class Percentage(value: Float) : PeekThroughSizeUiModel(value)
}
