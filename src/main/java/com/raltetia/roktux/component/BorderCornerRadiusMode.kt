/*
 * Defines three mode values, All, Top and Bottom, with unused warnings suppressed.
 */
package com.raltetia.roktux.component

@Suppress("unused")
enum class BorderCornerRadiusMode {
    All,
    Top,
    Bottom
}
