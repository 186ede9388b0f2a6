package com.jalsanor.android.messages.features.onboarding.password;

/**
 * Represents a network error during a password reset attempt.
 */
public final class ForgotPasswordViewModel$ResetError$Network extends ForgotPasswordViewModel$ResetError {
    /**
     * One shared instance. This error carries no data, so compare it by identity.
     */
    public static final ForgotPasswordViewModel$ResetError$Network INSTANCE = new ForgotPasswordViewModel$ResetError$Network();
}
