/*
 * Checked exception that carries only a message and no cause.
 */
package com.jalsanor.android.messages.api.model.errors;

import androidx.annotation.Keep;

@Keep
public class S3UploadException extends Exception {
    public S3UploadException(final String message) {
        super(message);
    }
}
