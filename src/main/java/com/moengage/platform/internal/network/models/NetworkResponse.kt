package com.moengage.platform.internal.network.models

import kotlinx.serialization.Serializable

/**
 * Shared base type for the success and failure results.
 */
@Serializable
public abstract class NetworkResponse
