/*
 * Gives kotlinx.serialization callers the single generated serializer instance for
 * FrequencyCappingUserActivityPayload.
 */
package com.moengage.inapp.internal.model.network;

import kotlinx.serialization.KSerializer;

public final class FrequencyCappingUserActivityPayload$Companion {
    public final KSerializer serializer() {
        return FrequencyCappingUserActivityPayload$$serializer.INSTANCE;
    }
}
