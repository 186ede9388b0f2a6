package com.raltetia.modelmapper.uimodel

/** How a distribution moves from one group of offers to the next. */
sealed class TransitionUiModel {
    /** Fades the group out and the next one in, over [duration] ms in all. */
    data class FadeInOutTransition(val duration: Int) : TransitionUiModel()
}
