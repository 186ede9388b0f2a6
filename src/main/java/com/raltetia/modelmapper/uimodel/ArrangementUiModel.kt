/*
 * Ties start, center and end to biases of -1, 0 and 1.
 */
package com.raltetia.modelmapper.uimodel

sealed class ArrangementUiModel(val bias: Float) {
    object Start : ArrangementUiModel(-1.0f)
    object Center : ArrangementUiModel(0.0f)
    object End : ArrangementUiModel(1.0f)
}
