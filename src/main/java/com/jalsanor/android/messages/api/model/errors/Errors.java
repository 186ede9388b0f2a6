/*
 * Extends the JSON:API Errors model with a lookup by source pointer, and marks it as an ApiError.
 */
package com.jalsanor.android.messages.api.model.errors;

import androidx.annotation.Keep;

import com.github.jasminb.jsonapi.models.errors.Error;
import com.github.jasminb.jsonapi.models.errors.Source;

@Keep
public class Errors extends com.github.jasminb.jsonapi.models.errors.Errors implements ApiError {

    /**
     * Returns the first error whose pointer equals the given one, ignoring case. Errors without a
     * source are skipped, and the result is null for a missing list or when nothing matches.
     */
    public Error getErrorBySourcePointer(final String pointer) {
        if (getErrors() == null) {
            return null;
        }
        for (Error error : getErrors()) {
            final Source source = error.getSource();
            if (source != null && pointer.equalsIgnoreCase(source.getPointer())) {
                return error;
            }
        }
        return null;
    }
}
