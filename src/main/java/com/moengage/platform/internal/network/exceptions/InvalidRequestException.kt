package com.moengage.platform.internal.network.exceptions

/**
 * Thrown for a request that cannot be sent as configured, such as a GET request with a body.
 */
public class InvalidRequestException(message: String) : Exception(message)
