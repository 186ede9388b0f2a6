package com.jalsanor.android.messages.api.model.errors;

/**
 * Various definitions of errors returned by phoenix API
 *
 * ApiError - common error interface to all types of errors
 *
 */
public interface ApiError {
}
