/*
 * Registration error that uses source pointers to pick out, from a JSON:API Errors list, the
 * detail text for the email, password and identities attributes. A field stays null when no error
 * points at its attribute, and the full list is kept for later checks.
 */
package com.jalsanor.android.messages.api.model.errors;

import androidx.annotation.Keep;

import com.github.jasminb.jsonapi.models.errors.Error;

@Keep
public class CreateUserError extends Throwable {
    private Errors mErrors;
    private String mEmailError;
    private String mPasswordError;
    private String mIdentitiesError;

    /**
     * The errors argument must be non-null, because it is read right away. The throwable becomes
     * the cause; the one-argument constructor passes null.
     */
    public CreateUserError(final Errors errors, Throwable throwable) {
        super(throwable);
        this.mErrors = errors;

        Error emailError = errors.getErrorBySourcePointer("/data/attributes/email");
        if (emailError != null) {
            this.mEmailError = emailError.getDetail();
        }

        Error pwdError = errors.getErrorBySourcePointer("/data/attributes/password");
        if (pwdError != null) {
            this.mPasswordError = pwdError.getDetail();
        }

        Error identitiesError = errors.getErrorBySourcePointer("/data/attributes/identities");
        if (identitiesError != null) {
            this.mIdentitiesError = identitiesError.getDetail();
        }
    }

    public CreateUserError(final Errors errors) {
        this(errors, null);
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

    public boolean isEmailAlreadyTaken() {
        final Error emailError = mErrors.getErrorBySourcePointer("/data/attributes/email");
        // Looks up the email error again in the stored list. This is true only when that error
        // exists and its detail contains the phrase, as in "email has already been taken".
        return (emailError != null && emailError.getDetail().contains("has already been taken"));
    }
}
