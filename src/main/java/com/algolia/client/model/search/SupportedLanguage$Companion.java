/*
 * Returns the SupportedLanguage serializer from its static Lazy delegate, which builds it on first
 * access and then reuses it.
 */
package com.algolia.client.model.search;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class SupportedLanguage$Companion {
    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) SupportedLanguage.$cachedSerializer$delegate).getValue();
    }
}
