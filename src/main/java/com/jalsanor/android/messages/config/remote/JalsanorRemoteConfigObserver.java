/*
 * Declares an empty interface with no methods.
 */
package com.jalsanor.android.messages.config.remote;

public interface JalsanorRemoteConfigObserver {
}
