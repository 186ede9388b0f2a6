package com.jalsanor.android.messages.api.model.errors;

import androidx.annotation.Keep;

/**
 * This error is returned when logging in under a newly created account fails
 *
 */
@Keep
public class LoginError extends Throwable {
    /**
     * The cause keeps the original failure for logging.
     */
    public LoginError(final String message, final Throwable cause) {
        super(message, cause);
    }
}
