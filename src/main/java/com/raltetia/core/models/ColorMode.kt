/*
 * Three color mode choices: light, dark, or following the system setting.
 */
package com.raltetia.core.models

enum class ColorMode {
    LIGHT, DARK, SYSTEM
}
