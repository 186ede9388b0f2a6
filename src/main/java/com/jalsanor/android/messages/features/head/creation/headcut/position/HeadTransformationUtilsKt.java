package com.jalsanor.android.messages.features.head.creation.headcut.position;

import com.algolia.client.model.search.Value$$ExternalSyntheticLambda3;

import kotlin.SynchronizedLazyImpl;

public abstract class HeadTransformationUtilsKt {

    /**
     * Lazily computed once. SynchronizedLazyImpl runs the initializer a single time, even when
     * several threads access it.
     */
    public static final SynchronizedLazyImpl MAX_TEXTURE_SIZE$delegate;

    static {
        Value$$ExternalSyntheticLambda3 initializer = new Value$$ExternalSyntheticLambda3(5);
        MAX_TEXTURE_SIZE$delegate = new SynchronizedLazyImpl(initializer);
    }

    public static final int getMAX_TEXTURE_SIZE() {
        // The first call triggers the initializer. Its result must be a Number, or the cast
        // throws.
        return ((Number) MAX_TEXTURE_SIZE$delegate.getValue()).intValue();
    }
}
