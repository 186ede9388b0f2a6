package com.moengage.core.internal.model.remoteconfig

/**
 * What the server lets the SDK track: events never tracked, events sent as soon as they are
 * tracked, how many events make a batch, and the backend names of the attributes that identify a
 * user.
 */
public class RemoteDataTrackingConfig(
    val blackListedEvents: Set<String> = emptySet(),
    val flushEvents: Set<String> = emptySet(),
    val eventBatchCount: Int = 30,
    val identities: Set<String> = setOf("uid"),
)
