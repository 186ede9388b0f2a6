/*
 * Returns the shared ResponseFailure serializer instance for callers that go through the
 * companion.
 */
package com.moengage.platform.internal.network.models;

import kotlinx.serialization.KSerializer;

public final class ResponseFailure$Companion {

    public final KSerializer serializer() {
        return ResponseFailure$$serializer.INSTANCE;
    }
}
