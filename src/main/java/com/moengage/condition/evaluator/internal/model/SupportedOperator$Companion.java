/*
 * Returns the SupportedOperator serializer, read from its cached delegate instead of being built
 * per call.
 */
package com.moengage.condition.evaluator.internal.model;

import kotlinx.serialization.KSerializer;

public final class SupportedOperator$Companion {

    public final KSerializer serializer() {
        return (KSerializer) SupportedOperator.$cachedSerializer$delegate.getValue();
    }
}
