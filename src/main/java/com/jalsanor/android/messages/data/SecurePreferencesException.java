package com.jalsanor.android.messages.data;

/**
 * Exception thrown by {@link SecurePreferences} when initialization of ciphers fail
 */
public class SecurePreferencesException extends RuntimeException {

    public SecurePreferencesException(Throwable e) {
        super(e);
    }
}
