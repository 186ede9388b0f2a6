package com.jalsanor.android.messages.api;

import com.jalsanor.android.messages.api.model.errors.Errors;
import com.jalsanor.android.messages.api.model.errors.MsgsError;

import retrofit2.Response;

/**
 * The fields that carry response details may be null. kind is a plain int with no constants
 * defined here.
 */
public class RetrofitException extends RuntimeException {
    public final Response response;
    public final int kind;
    public final Errors errors;
    public final MsgsError msgsError;

    public RetrofitException(final String message, final Response response, final int kind,
                              final Throwable exception, Errors errors, MsgsError msgsError) {
        super(message, exception);
        this.response = response;
        this.kind = kind;
        this.errors = errors;
        this.msgsError = msgsError;
    }

    /**
     * Leaves response, errors and msgsError null. It is for failures that have no HTTP response to
     * parse.
     */
    public RetrofitException(final String message, final int kind, final Throwable cause) {
        this(message, null, kind, cause, null, null);
    }
}
