package com.moengage.core.internal.model

/**
 * A module of the SDK, its version and whether it is enabled.
 */
internal data class ModuleInfo(val name: String, val version: String, val isEnabled: Boolean)
