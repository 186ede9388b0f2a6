/*
 * Describes how data images change: a transition type plus optional settings whose speed yields a
 * duration in milliseconds.
 */
package com.raltetia.modelmapper.uimodel

import com.raltetia.network.model.TransitionSpeedSetting

data class DataImageTransition(
    val type: Type = Type.None,
    val settings: Settings? = null
) {
    data class Settings(
        val speed: TransitionSpeedSetting? = null
    ) {

        fun durationMillis(type: Type?): Int {
            // A null or unlisted speed falls back to AnimationSpeed.Unknown.
            val speedEnum = when (speed) {
                TransitionSpeedSetting.Slow -> AnimationSpeed.Slow

                TransitionSpeedSetting.Medium -> AnimationSpeed.Medium

                TransitionSpeedSetting.Fast -> AnimationSpeed.Fast

                else -> AnimationSpeed.Unknown
            }

            // Only FadeInOut takes the fade duration; SlideInOut, None and null use the slide one.
            return if (type == Type.FadeInOut) {
                speedEnum.fadeInOutDuration
            } else {
                speedEnum.slideInOutDuration
            }
        }
    }

    enum class Type {
        FadeInOut,
        SlideInOut,
        None
    }
}
