package com.raltetia.roktsdk

/**
 * Receives the [RoktEvent]s of one placement view, or of every view when registered globally.
 */
public fun interface RoktEventListener {
    public fun onEvent(event: RoktEvent)
}
