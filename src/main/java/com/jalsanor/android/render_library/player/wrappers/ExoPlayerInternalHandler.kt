/*
 * Holds a queued message pairing a LoopedExoPlayerWrapper with a force flag.
 */
package com.jalsanor.android.render_library.player.wrappers

class ExoPlayerInternalHandler {

    data class WrapperMessage(@JvmField val wrapper: LoopedExoPlayerWrapper, @JvmField val force: Boolean)
}
