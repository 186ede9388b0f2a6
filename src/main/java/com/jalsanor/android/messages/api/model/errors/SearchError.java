/*
 * Empty marker type that implements ApiError and holds no data.
 */
package com.jalsanor.android.messages.api.model.errors;

import androidx.annotation.Keep;

@Keep
public class SearchError implements ApiError {
}
