/*
 * Ties each alignment singleton to one constant bias value.
 */
package com.raltetia.modelmapper.uimodel

sealed class AlignmentUiModel(val bias: Float) {
    object Start : AlignmentUiModel(-1.0f)
    /**
     * Its bias of 2.0 lies outside the -1 to 1 span used by the others.
     */
    object Stretch : AlignmentUiModel(2.0f)
    object Center : AlignmentUiModel(0.0f)
    object End : AlignmentUiModel(1.0f)
}
