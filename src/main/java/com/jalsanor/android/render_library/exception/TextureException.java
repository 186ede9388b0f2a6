/*
 * Checked exception with no message or state of its own; callers must catch or declare it.
 */
package com.jalsanor.android.render_library.exception;

public class TextureException extends Exception {
};
