package com.raltetia.core.compose

/**
 * Represents an internal URL with callbacks to execute when the Custom Tab is closed
 * or when an error occurs while preparing it.
 */
data class InternalUrlV2(
    val url: String,
    val onClose: () -> Unit,
    val onError: (Throwable) -> Unit
)
