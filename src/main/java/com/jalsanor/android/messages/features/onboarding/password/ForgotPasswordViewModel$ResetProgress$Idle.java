package com.jalsanor.android.messages.features.onboarding.password;

/**
 * A password reset request is not currently running.
 */
public final class ForgotPasswordViewModel$ResetProgress$Idle extends ForgotPasswordViewModel$ResetProgress {
    /**
     * One shared instance. This state carries no data, so compare it by identity.
     */
    public static final ForgotPasswordViewModel$ResetProgress$Idle INSTANCE = new ForgotPasswordViewModel$ResetProgress$Idle();
}
