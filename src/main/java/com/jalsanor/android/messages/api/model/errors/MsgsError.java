/*
 * ApiError holding a message and a numeric status. It is built either with both values or empty
 * and then filled through the setters; an unset status stays 0.
 */
package com.jalsanor.android.messages.api.model.errors;

import androidx.annotation.Keep;

@Keep
public class MsgsError implements ApiError {
    private String mMessage;
    private int mStatus;

    public MsgsError() {
    }

    public MsgsError(final String message, final int status) {
        mMessage = message;
        this.mStatus = status;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }
}
