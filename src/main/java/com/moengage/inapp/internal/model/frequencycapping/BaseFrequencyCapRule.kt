package com.moengage.inapp.internal.model.frequencycapping

import kotlinx.serialization.Serializable

/**
 * A frequency cap: at most [max] in-apps within one [unit] window.
 */
@Serializable
internal abstract class BaseFrequencyCapRule {
    abstract val max: Int
    abstract val unit: TimeUnit
}
