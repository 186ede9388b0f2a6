/*
 * Enum giving each content tier the lowercase string key it holds.
 */
package com.jalsanor.app.data.rokt;

public enum RoktContentType {
    FREE("free"),
    PREMIUM("premium");

    public final String key;
    RoktContentType(String key) {
        this.key = key;
    }
}
