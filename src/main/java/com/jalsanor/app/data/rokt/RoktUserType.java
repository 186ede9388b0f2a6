/*
 * Enum mapping three user kinds to the lowercase strings held in key.
 */
package com.jalsanor.app.data.rokt;

public enum RoktUserType {
    ANON("anon"),
    REGISTERED("registered"),
    SUBSCRIPTION("subscription");

    public final String key;

    RoktUserType(String key) {
        this.key = key;
    }
}
