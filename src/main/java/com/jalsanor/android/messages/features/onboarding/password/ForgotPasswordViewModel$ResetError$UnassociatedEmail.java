package com.jalsanor.android.messages.features.onboarding.password;

/**
 * Represents an error where the provided email has no account
 * associated to it, hence can't be reset.
 */
public final class ForgotPasswordViewModel$ResetError$UnassociatedEmail extends ForgotPasswordViewModel$ResetError {
    /**
     * The unassociated email
     */
    public final String email;

    /**
     * The email is stored exactly as given, and a null email is not rejected.
     */
    public ForgotPasswordViewModel$ResetError$UnassociatedEmail(String email) {
        this.email = email;
    }
}
