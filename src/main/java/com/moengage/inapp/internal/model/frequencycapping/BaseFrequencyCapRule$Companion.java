/*
 * Returns the BaseFrequencyCapRule serializer held in that class's cached delegate.
 */
package com.moengage.inapp.internal.model.frequencycapping;

import kotlinx.serialization.KSerializer;

public final class BaseFrequencyCapRule$Companion {
    public final KSerializer serializer() {
        return (KSerializer) BaseFrequencyCapRule.$cachedSerializer$delegate.getValue();
    }

}
