/*
 * Collects per-field detail messages from a JSON:API error set, matched by source pointer, into
 * one Throwable.
 */
package com.jalsanor.android.messages.model.errors;

import com.github.jasminb.jsonapi.models.errors.Error;

public class CreateUserError extends Throwable {
    private String mEmailError;
    private String mPasswordError;
    private String mIdentitiesError;

    /**
     * Email, password and identities are each looked up separately. A field with no matching error
     * stays null, so callers can tell which fields failed.
     */
    public CreateUserError(Errors errors) {
        Error error = errors.getErrorBySourcePointer("/data/attributes/email");
        if (error != null) {
            mEmailError = error.getDetail();
        }

        error = errors.getErrorBySourcePointer("/data/attributes/password");
        if (error != null) {
            mPasswordError = error.getDetail();
        }

        error = errors.getErrorBySourcePointer("/data/attributes/identities");
        if (error != null) {
            mIdentitiesError = error.getDetail();
        }
    }

    public String getEmailError() {
        return mEmailError;
    }

    public String getIdentitiesError() {
        return mIdentitiesError;
    }

    public String getPasswordError() {
        return mPasswordError;
    }
}
