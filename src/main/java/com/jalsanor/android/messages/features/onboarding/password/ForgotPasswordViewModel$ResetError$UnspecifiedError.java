package com.jalsanor.android.messages.features.onboarding.password;

/**
 * Represents an error that can't be categorized otherwise.
 */
public final class ForgotPasswordViewModel$ResetError$UnspecifiedError extends ForgotPasswordViewModel$ResetError {
    /**
     * One shared instance. This error carries no data, so compare it by identity.
     */
    public static final ForgotPasswordViewModel$ResetError$UnspecifiedError INSTANCE = new ForgotPasswordViewModel$ResetError$UnspecifiedError();
}
