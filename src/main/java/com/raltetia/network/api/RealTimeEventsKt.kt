/*
 * Holds a top-level version constant in a JVM class named RealTimeEventsKt.
 */
@file:JvmName("RealTimeEventsKt")

package com.raltetia.network.api

internal const val REAL_TIME_EVENTS_VERSION = "1.0"
