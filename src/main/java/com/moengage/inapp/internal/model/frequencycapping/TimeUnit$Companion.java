/*
 * Returns TimeUnit's serializer, taken from a lazy delegate held on TimeUnit and created on first
 * use.
 */
package com.moengage.inapp.internal.model.frequencycapping;

import kotlinx.serialization.KSerializer;

public final class TimeUnit$Companion {
    public final KSerializer serializer() {
        return (KSerializer) TimeUnit.$cachedSerializer$delegate.getValue();
    }
}
