package com.raltetia.roktux.component

import androidx.compose.ui.text.TextStyle
import com.raltetia.modelmapper.uimodel.TextUiTransform

/** A text node's text as drawn, with its Compose style, line limit and letter casing. */
data class TextUiState(
    val value: String,
    val textStyle: TextStyle,
    val lineLimit: Int,
    val textTransform: TextUiTransform?,
)
