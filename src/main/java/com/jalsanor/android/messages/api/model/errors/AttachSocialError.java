/*
 * Error for a failed social attach. It keeps the RetrofitException as its cause, the MsgsError
 * parsed from the response (null when none was parsed) and the user it concerns.
 */
package com.jalsanor.android.messages.api.model.errors;

import androidx.annotation.Keep;

import com.jalsanor.android.messages.api.RetrofitException;
import com.jalsanor.android.messages.data.domain.User;

import java.io.IOException;

@Keep
public class AttachSocialError extends Throwable {
    private MsgsError mResponseError;
    private User mUser;

    public AttachSocialError(final RetrofitException retrofitException, final User user) throws IOException {
        super(retrofitException);
        this.mResponseError = retrofitException.msgsError;
        this.mUser = user;
    }

    @Override
    public String getMessage() {
        // The server message is placed before the cause text. For example, "taken" followed by the
        // cause's toString() gives "taken" plus a space and that text. With no MsgsError, the
        // result starts with a space.
        String result = mResponseError != null ? "" + mResponseError.getMessage() : "";
        return result + " " + super.getMessage();
    }

    public MsgsError getResponseError() {
        return mResponseError;
    }

    public User getUser() {
        return mUser;
    }
}
