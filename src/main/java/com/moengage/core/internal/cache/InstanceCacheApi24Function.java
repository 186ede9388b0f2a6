package com.moengage.core.internal.cache;

import androidx.room.RoomDatabase$$ExternalSyntheticLambda3;

import java.util.function.Function;

/**
 * Adapts the delegate to java.util.function.Function, forwarding each apply call to it.
 */
public final class InstanceCacheApi24Function implements Function {
    public final RoomDatabase$$ExternalSyntheticLambda3 delegate;

    public InstanceCacheApi24Function(RoomDatabase$$ExternalSyntheticLambda3 lambda) {
        this.delegate = lambda;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Returns the delegate's result as is; no conversion happens here.
        return this.delegate.invoke(obj);
    }
}
