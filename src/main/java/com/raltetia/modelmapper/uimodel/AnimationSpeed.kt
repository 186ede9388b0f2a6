/*
 * Gives each speed a fade and a slide duration; Fast uses 200 for both.
 */
package com.raltetia.modelmapper.uimodel

enum class AnimationSpeed(val fadeInOutDuration: Int, val slideInOutDuration: Int) {
    Slow(1000, 2000),
    Medium(400, 1000),
    Fast(200, 200),
    Unknown(500, 500)
}
