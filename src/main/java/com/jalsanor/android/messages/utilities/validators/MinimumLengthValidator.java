/*
 * MaterialEditText validator that accepts text at least the configured number of characters long
 * and reports the given message otherwise.
 */
package com.jalsanor.android.messages.utilities.validators;

import android.support.annotation.NonNull;

import com.rengwuxian.materialedittext.validation.METValidator;

public class MinimumLengthValidator extends METValidator {

    private int mMinimumLength;

    public MinimumLengthValidator(@NonNull String errorMessage, int minimumLength) {
        super(errorMessage);

        mMinimumLength = minimumLength;
    }

    @Override
    public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
        // The isEmpty flag is not consulted; with a minimum of 3, "ab" fails and "abc" passes, and
        // with 0 even empty text passes.
        return text.length() >= mMinimumLength;
    }
}
