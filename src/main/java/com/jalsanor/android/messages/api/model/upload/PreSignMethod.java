/*
 * Names three presign methods, each paired with a lowercase wire string that toString returns. For
 * example, ShareThumb prints as "share_thumb".
 */
package com.jalsanor.android.messages.api.model.upload;

import androidx.annotation.Keep;

@Keep
public enum PreSignMethod {

    @Keep Heads ("heads"),
    @Keep ShareThumb ("share_thumb"),
    @Keep MakeThumb ("make_thumb");

    private String stringRepresentation;

    PreSignMethod(String stringRepresentation) {
        this.stringRepresentation = stringRepresentation;
    }

    @Override
    public String toString() {
        return stringRepresentation;
    }
}
