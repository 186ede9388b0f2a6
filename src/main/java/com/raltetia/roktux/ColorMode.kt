package com.raltetia.roktux

/**
 * The colour scheme a layout is drawn in; SYSTEM follows the device's dark-mode setting.
 */
enum class ColorMode {
    LIGHT, DARK, SYSTEM
}
