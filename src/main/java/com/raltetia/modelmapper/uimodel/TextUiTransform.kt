package com.raltetia.modelmapper.uimodel

/** How a text's letters are cased when drawn. */
enum class TextUiTransform {
    Capitalize,
    Uppercase,
    Lowercase,
    None,
}
