package com.raltetia.modelmapper.uimodel

/**
 * A value for the light theme and, when the layout gives one, for the dark theme.
 */
data class ThemeColorUiModel(
    val light: String,
    val dark: String? = null,
)
