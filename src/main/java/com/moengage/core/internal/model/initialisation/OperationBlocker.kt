package com.moengage.core.internal.model.initialisation

/**
 * A state that keeps an SDK instance from processing work while it holds.
 */
internal enum class OperationBlocker {
    /** The account is suspended in the server's settings. */
    ACCOUNT_SUSPENDED,

    /** The SDK was disabled for the instance. */
    SDK_DISABLED,

    /** User registration is enabled and the user is not registered. */
    USER_STATE_CONTEXT_INVALID
}
