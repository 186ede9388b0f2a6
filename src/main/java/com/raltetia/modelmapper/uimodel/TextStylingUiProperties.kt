package com.raltetia.modelmapper.uimodel

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

/** The text styles of one node in one state; what the layout leaves out is null. */
data class TextStylingUiProperties(
    val textColor: ThemeColorUiModel? = null,
    val fontSize: Float? = null,
    val fontWeight: FontWeight? = null,
    val lineHeight: Float? = null,
    val horizontalTextAlign: TextAlign? = null,
    val baselineTextAlign: BaselineShift? = null,
    val fontStyle: FontStyle? = null,
    val textTransform: TextUiTransform? = null,
    val letterSpacing: Float? = null,
    val textDecoration: TextDecoration? = null,
    val lineLimit: Int? = null,
)
