package com.jalsanor.android.messages.authentication;

/**
 * Enum for the available account provider Type
 */
public enum AccountProviderType {
    TYPE_FACEBOOK("facebook"),
    TYPE_GOOGLE("google"),
    TYPE_GOOGLE_NEW("google-new"),
    TYPE_EMAIL_PASS("email");

    /**
     * String identifier for each provider, e.g. TYPE_EMAIL_PASS carries "email".
     */
    public final String value;

    AccountProviderType(String value) {
        this.value = value;
    }
}
