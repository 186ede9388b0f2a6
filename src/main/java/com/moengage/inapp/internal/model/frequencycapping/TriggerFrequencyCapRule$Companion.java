/*
 * Exposes the single generated serializer instance for TriggerFrequencyCapRule to
 * kotlinx.serialization callers.
 */
package com.moengage.inapp.internal.model.frequencycapping;

import kotlinx.serialization.KSerializer;

public final class TriggerFrequencyCapRule$Companion {
    public final KSerializer serializer() {
        return TriggerFrequencyCapRule$$serializer.INSTANCE;
    }
}
