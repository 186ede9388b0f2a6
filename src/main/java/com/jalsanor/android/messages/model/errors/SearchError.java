/*
 * Empty ApiError implementation with no fields or behavior.
 */
package com.jalsanor.android.messages.model.errors;

public class SearchError implements ApiError {
}
