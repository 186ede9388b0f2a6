/*
 * Serializable wrapper mapping string keys to real-time events; events defaults to null when
 * absent.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.Serializable

@Serializable
data class ExperienceEventData(val events: Map<String, ExperienceRealTimeEvent>? = null)
