/*
 * Holds one custom base domain string as a serializable value.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
data class DomainConfig(val customBaseDomain: String)
