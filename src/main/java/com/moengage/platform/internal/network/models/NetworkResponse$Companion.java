/*
 * Hands out the NetworkResponse serializer, read from a lazy delegate on first request.
 */
package com.moengage.platform.internal.network.models;

import kotlinx.serialization.KSerializer;

public final class NetworkResponse$Companion {

    public final KSerializer serializer() {
        return (KSerializer) NetworkResponse.$cachedSerializer$delegate.getValue();
    }
}
