/*
 * Holds one agent entry: a value and an optional version.
 */
package com.algolia.client.configuration

internal data class AgentSegment(val value: String, val version: String?)
