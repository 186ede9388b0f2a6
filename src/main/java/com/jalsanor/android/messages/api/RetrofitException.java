package com.jalsanor.android.messages.api;

import com.jalsanor.android.messages.api.model.errors.Errors;
import com.jalsanor.android.messages.api.model.errors.MsgsError;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The fields that carry response details may be null; only HTTP errors have a response, and at
 * most one of errors and msgsError is parsed from its body.
 */
public class RetrofitException extends RuntimeException {
    public final Response response;
    public final Kind kind;
    public final Errors errors;
    public final MsgsError msgsError;

    public RetrofitException(final String message, final Response response, final Kind kind,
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
    public RetrofitException(final String message, final Kind kind, final Throwable cause) {
        this(message, null, kind, cause, null, null);
    }

    public Kind getKind() {
        return kind;
    }

    /**
     * Builds the error of a non-2xx response, e.g. "404 Not Found", and parses its body as
     * errorClass (Errors or MsgsError). A body that cannot be parsed leaves both fields null.
     */
    public static RetrofitException httpError(Response response, Retrofit retrofit, Class<?> errorClass) {
        String message = response.code() + " " + response.message();
        Errors errors = null;
        MsgsError msgsError = null;
        try {
            if (errorClass.isAssignableFrom(Errors.class)) {
                errors = getErrorBodyAs(Errors.class, response, retrofit);
            } else if (errorClass.isAssignableFrom(MsgsError.class)) {
                msgsError = getErrorBodyAs(MsgsError.class, response, retrofit);
            } else {
                throw new IllegalArgumentException(errorClass + " is not supported for mapping");
            }
        } catch (IOException | IllegalArgumentException | NullPointerException ex) {
            // error body could not be mapped; both error fields stay null
        }
        return new RetrofitException(message, response, Kind.HTTP, null, errors, msgsError);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), Kind.NETWORK, exception);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), Kind.UNEXPECTED, exception);
    }

    private static <T> T getErrorBodyAs(Class<T> type, Response response, Retrofit retrofit) throws IOException {
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) {
            return null;
        }
        return retrofit.<T>responseBodyConverter(type, new Annotation[0]).convert(errorBody);
    }

    public enum Kind {
        /** An IOException while talking to the server. */
        NETWORK,
        /** A non-2xx response. */
        HTTP,
        /** Anything else. */
        UNEXPECTED
    }
}
