/*
 * Returns the single ResponseSuccess serializer instance built in its static block.
 */
package com.moengage.platform.internal.network.models;

import kotlinx.serialization.KSerializer;

public final class ResponseSuccess$Companion {

    public final KSerializer serializer() {
        return ResponseSuccess$$serializer.INSTANCE;
    }
}
