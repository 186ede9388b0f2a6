/*
 * Wraps one project ID string in a serializable data class.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
data class ProjectConfig(val projectId: String)
