package com.moengage.core.internal.exception

/**
 * A request was made and the server did not accept it.
 */
internal class NetworkRequestFailedException(message: String) : Exception(message)
