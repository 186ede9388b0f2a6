package com.algolia.client.transport.internal;

import kotlin.time.InstantJvmKt;

import kotlinx.datetime.Instant;
import kotlinx.datetime.Instant$$ExternalSyntheticApiModelOutline0;
import kotlinx.datetime.InstantKt;

public abstract class TimeKt {
    /**
     * Returns the current wall-clock time in epoch milliseconds. toEpochMilli throws
     * ArithmeticException when the instant does not fit in a long.
     */
    public static final long currentTimeMillis() {
        Instant now = InstantKt.toDeprecatedInstant(InstantJvmKt.systemClock.now());
        try {
            return now.value.toEpochMilli();
        } catch (ArithmeticException e) {
            // Out of the long range: clamp to the side of the epoch the instant lies on
            java.time.Instant value = now.value;
            java.time.Instant epoch = java.time.Instant.EPOCH;
            return Instant$$ExternalSyntheticApiModelOutline0.m(value) ? Long.MAX_VALUE : Long.MIN_VALUE;
        }
    }
}
