/*
 * Describes height as parent match, content wrap, a fixed value or a percentage.
 */
package com.raltetia.modelmapper.uimodel

sealed class HeightUiModel {
    object MatchParent : HeightUiModel()
    object WrapContent : HeightUiModel()
    data class Fixed(val value: Float) : HeightUiModel()
    data class Percentage(val value: Float) : HeightUiModel()
}
