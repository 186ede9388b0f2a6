/*
 * String helpers that uppercase the first character of a string or of each word.
 */
package com.jalsanor.app.util

fun String.capitalizeString(): String {
    return if (length > 0) this[0].uppercaseChar() + this.substring(1) else this
}

fun String.capitalizeWords(): String {
    // Splits on single spaces only, so repeated spaces survive the rejoin unchanged.
    return split(" ").joinToString(" ", transform = String::capitalizeString)
}
