/*
 * Wraps a payload map, and its equality, hash and string form all come from that map.
 */
package com.moengage.pushbase.result;

import java.util.HashMap;

/**
 * The result class for payload received as a map from pushbase module.
 */
public final class PushMapPayloadResult {
    public final HashMap payload;

    public PushMapPayloadResult(HashMap payload) {
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once. Otherwise the result is equal only to another
        // PushMapPayloadResult whose map has equal contents.
        if (this != obj) {
            return (obj instanceof PushMapPayloadResult) && this.payload.equals(((PushMapPayloadResult) obj).payload);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same map that equals compares, so equal results get equal hashes.
        return this.payload.hashCode();
    }

    @Override
    public final String toString() {
        return "PushMapPayloadResult(payload=" + this.payload + ')';
    }
}
