package com.moengage.core.exceptions

/**
 * Thrown when a call needs an SDK instance that has not been initialised.
 */
public class SdkNotInitializedException(message: String) : Exception(message)
