/*
 * Checked exception that carries only a message for a failed upload.
 */
package com.jalsanor.android.messages.model.errors;

public class S3UploadException extends Exception {
    public S3UploadException(String message) {
        super(message);
    }
}
