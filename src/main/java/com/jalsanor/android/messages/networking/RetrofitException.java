/*
 * Turns any failed Retrofit call into one unchecked exception tagged with a Kind, and the three
 * static factories build it. Only httpError reads the response's error body, converting it with
 * the Retrofit instance's converters into one of two optional error models. Network and unexpected
 * failures keep the original throwable as the cause and carry no URL, response or error model.
 */
package com.jalsanor.android.messages.networking;

import android.support.annotation.Nullable;

import com.jalsanor.android.messages.api.model.errors.ApiError;
import com.jalsanor.android.messages.api.model.errors.Errors;
import com.jalsanor.android.messages.api.model.errors.MsgsError;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitException extends RuntimeException {

    private final String url;
    private final Response response;
    private final Kind kind;
    private final Retrofit retrofit;
    private final Errors errors;
    private final MsgsError msgsError;

    public RetrofitException(String message, String url, Response response, Kind kind, Throwable exception,
            Retrofit retrofit, Errors errors, MsgsError msgsError) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
        this.errors = errors;
        this.msgsError = msgsError;
    }

    /**
     * Used by the factories that have no parsed error body, so both error models become null.
     */
    RetrofitException(String message, String url, Response response, Kind kind, Throwable exception,
            Retrofit retrofit) {
        this(message, url, response, kind, exception, retrofit, null, null);
    }

    public Response getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }

    @Nullable
    public Errors getErrors() {
        return errors;
    }

    @Nullable
    public MsgsError getMsgsError() {
        return msgsError;
    }


    /**
     * Returns null when there is no response or no error body. Otherwise it converts the raw error
     * body with the converter Retrofit has registered for the type, and that can throw IOException
     * on unreadable content.
     */
    private static <T> T getErrorBodyAs(Class<T> type, Response response, Retrofit retrofit)
            throws IOException {
        if (response == null || response.errorBody() == null) {
            return null;
        }
        Converter<ResponseBody, T>
                converter =
                retrofit.responseBodyConverter(type, new Annotation[0]);
        T t = converter.convert(response.errorBody());
        return t;

    }

    public static RetrofitException httpError(String url, Response response, Retrofit retrofit,
            Class<ApiError> errorClass) {
        // The message is the status code and reason phrase, e.g. "404 Not Found".
        String message = response.code() + " " + response.message();
        Errors errors = null;
        MsgsError msgsError = null;
        try {
            // isAssignableFrom holds when errorClass is Errors or one of its supertypes. This
            // check runs first, and at most one of the two fields gets filled.
            if (errorClass.isAssignableFrom(Errors.class)) {
                errors = RetrofitException.getErrorBodyAs(Errors.class, response, retrofit);
            } else if (errorClass.isAssignableFrom(MsgsError.class)) {
                msgsError = RetrofitException.getErrorBodyAs(MsgsError.class, response, retrofit);
            } else {
                // This exception is caught just below, so an unsupported class still yields an
                // HTTP exception, with both error fields null.
                throw new IllegalArgumentException(errorClass + " is not supported for mapping");
            }
        } catch (IOException | IllegalArgumentException | NullPointerException ex) {
            // error body could not be mapped; both error fields stay null
        }
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit, errors, msgsError);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }


    public enum Kind {
        NETWORK, HTTP, UNEXPECTED
    }


}
