/*
 * Error that keeps the RetrofitException as its cause, along with the server's MsgsError taken
 * from it and the User involved.
 */
package com.jalsanor.android.messages.model.errors;

import com.jalsanor.android.messages.model.user.User;
import com.jalsanor.android.messages.networking.RetrofitException;

import java.io.IOException;

public class AttachSocialError extends Throwable {
    private MsgsError mResponseError;
    private User mUser;

    public AttachSocialError(RetrofitException retrofitException, User user) throws IOException {
        super(retrofitException);
        this.mResponseError = retrofitException.getMsgsError();
        this.mUser = user;
    }

    /**
     * Joins the response error's message and the Throwable message with a space. With no response
     * error, the result starts with that space.
     */
    @Override
    public String getMessage() {
        String message = "";

        if (mResponseError != null) {
            message += mResponseError.getMessage();
        }

        return message + " " + super.getMessage();
    }

    public MsgsError getResponseError() {
        return mResponseError;
    }

    public User getUser() {
        return mUser;
    }
}
