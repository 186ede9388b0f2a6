package com.moengage.platform.internal.model;

/**
 * Marker interface for various instances within the Platform library.
 */
public interface PlatformInstance {
}
