/*
 * Font styles, each paired with a lowercase string value.
 */
package com.raltetia.core.model.init

enum class FontItemStyleModel(val value: String) {
    Normal("normal"),
    Italic("italic"),
    Bold("bold")
}
