package com.jalsanor.android.messages.features.onboarding.password;

/**
 * Represents an error where a new version of the app is required to progress.
 */
public final class ForgotPasswordViewModel$ResetError$UpdateRequired extends ForgotPasswordViewModel$ResetError {
    /**
     * One shared instance. This error carries no data, so compare it by identity.
     */
    public static final ForgotPasswordViewModel$ResetError$UpdateRequired INSTANCE = new ForgotPasswordViewModel$ResetError$UpdateRequired();
}
