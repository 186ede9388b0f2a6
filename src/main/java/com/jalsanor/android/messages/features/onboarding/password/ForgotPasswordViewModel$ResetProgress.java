package com.jalsanor.android.messages.features.onboarding.password;

/**
 * Base class for the current state of a password reset attempt.
 */
public abstract class ForgotPasswordViewModel$ResetProgress {}
