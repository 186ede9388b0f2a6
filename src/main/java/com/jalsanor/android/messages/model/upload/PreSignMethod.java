/*
 * Names the kinds of pre-signing requests; toString gives the snake_case form, such as
 * share_thumb, not the constant name.
 */
package com.jalsanor.android.messages.model.upload;

public enum PreSignMethod {
    Heads("heads"),
    ShareThumb("share_thumb"),
    MakeThumb("make_thumb");

    private String stringRepresentation;

    PreSignMethod(String str) {
        stringRepresentation = str;
    }

    @Override
    public String toString() {
        return stringRepresentation;
    }
}
