/*
 * Returns the shared FrequencyCapping$$serializer.INSTANCE as the serializer for FrequencyCapping.
 */
package com.moengage.inapp.internal.model.frequencycapping;

import kotlinx.serialization.KSerializer;

public final class FrequencyCapping$Companion {
    public final KSerializer serializer() {
        return FrequencyCapping$$serializer.INSTANCE;
    }
}
