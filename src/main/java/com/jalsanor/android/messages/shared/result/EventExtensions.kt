package com.jalsanor.android.messages.shared.result

/** Runs [block] with the content once, the first time the event is consumed; later calls do nothing. */
inline fun <T> Event<T>.consume(block: (T) -> Unit) {
    if (!hasBeenHandled) {
        hasBeenHandled = true
        block(content)
    }
}
