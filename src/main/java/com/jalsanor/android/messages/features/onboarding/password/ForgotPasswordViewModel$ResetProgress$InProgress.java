package com.jalsanor.android.messages.features.onboarding.password;

/**
 * A password reset request is currently running.
 */
public final class ForgotPasswordViewModel$ResetProgress$InProgress extends ForgotPasswordViewModel$ResetProgress {
    /**
     * One shared instance. This state carries no data, so compare it by identity.
     */
    public static final ForgotPasswordViewModel$ResetProgress$InProgress INSTANCE = new ForgotPasswordViewModel$ResetProgress$InProgress();
}
