/*
 * Adapts a Kotlin Function1 to java.util.function.Function, so Java APIs expecting a Function can
 * run the Kotlin lambda.
 */
package com.moengage.core.internal.cache;

import kotlin.jvm.functions.Function1;

import java.util.function.Function;

public final class InstanceCacheApi24Function implements Function {
    public final Function1 delegate;

    public InstanceCacheApi24Function(Function1 delegate) {
        this.delegate = delegate;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Forwards the argument unchanged and returns whatever invoke produces.
        return this.delegate.invoke(obj);
    }
}
