package com.raltetia.roktsdk.ui

/**
 * A shown layout that the SDK can close when the partner closes all overlays.
 */
fun interface LayoutCloseHandler {
    fun closeLayout()
}
