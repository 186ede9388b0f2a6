/*
 * Holds a single boolean match result for a feature flag.
 */
package com.raltetia.core.model.init

data class FeatureFlag(
    val match: Boolean,
)
