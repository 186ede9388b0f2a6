/*
 * Init outcomes, each carrying a message string identical to its constant's name.
 */
package com.raltetia.core.models

enum class InitState(val message: String) {
    INIT_FAILED("INIT_FAILED"),
    INITIALZED("INITIALZED"),
    FONT_FAILED("FONT_FAILED"),
}
