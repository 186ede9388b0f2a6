/*
 * A node's width: fill the parent, fit its content, a fixed value or a percentage.
 */
package com.raltetia.modelmapper.uimodel

/**
 * The width counterpart of [HeightUiModel].
 */
sealed class WidthUiModel {
    object MatchParent : WidthUiModel()
    object WrapContent : WidthUiModel()
    data class Fixed(val value: Float) : WidthUiModel()
    data class Percentage(val value: Float) : WidthUiModel()
}
