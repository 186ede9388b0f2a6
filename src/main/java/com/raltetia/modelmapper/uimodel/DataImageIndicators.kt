/*
 * Flags whether image indicators show and which mode drives them.
 */
package com.raltetia.modelmapper.uimodel

data class DataImageIndicators(
    val show: Boolean = false,
    val activeIndicatorMode: Mode = Mode.None
) {

    enum class Mode {
        Timer,
        Manual,
        None
    }
}
