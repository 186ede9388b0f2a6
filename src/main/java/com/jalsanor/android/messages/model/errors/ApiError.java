/*
 * Marker interface with no members, implemented by SearchError.
 */
package com.jalsanor.android.messages.model.errors;

public interface ApiError {
}
