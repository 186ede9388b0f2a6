package com.moengage.core.config

import kotlinx.serialization.Serializable

/**
 * User registration of an SDK instance: when enabled, the instance does no work until the user
 * is registered.
 */
@Serializable
public class UserRegistrationConfig(
    val isRegistrationEnabled: Boolean = false
)
