package com.moengage.core.internal.exception

/**
 * A request was not made because the account, the SDK or the module is disabled.
 */
internal class NetworkRequestDisabledException(message: String) : Exception(message)
