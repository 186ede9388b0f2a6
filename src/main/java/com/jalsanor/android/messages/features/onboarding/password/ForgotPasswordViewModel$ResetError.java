package com.jalsanor.android.messages.features.onboarding.password;

/**
 * Base class for the errors that might happen during a password reset attempt by the user.
 */
public abstract class ForgotPasswordViewModel$ResetError {}
