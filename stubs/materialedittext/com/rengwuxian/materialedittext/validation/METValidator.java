// Stand-in for MaterialEditText's METValidator (the served 2.1.4 AAR is built on the old support
// library, which is not on the class path): one check of a field's text and the message shown
// when it fails.
package com.rengwuxian.materialedittext.validation;

import androidx.annotation.NonNull;

public abstract class METValidator {

    protected String errorMessage;

    public METValidator(@NonNull String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @NonNull
    public String getErrorMessage() {
        return this.errorMessage;
    }

    public abstract boolean isValid(@NonNull CharSequence text, boolean isEmpty);
}
