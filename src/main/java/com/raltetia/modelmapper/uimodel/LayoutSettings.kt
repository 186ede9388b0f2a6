package com.raltetia.modelmapper.uimodel

/**
 * UI model for layout settings
 * @property closeOnComplete Whether the layout should close on completion
 */
data class LayoutSettings(
    val closeOnComplete: Boolean
)
