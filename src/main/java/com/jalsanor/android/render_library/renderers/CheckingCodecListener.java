/*
 * Callback receiving one flag: whether a checked codec is supported.
 */
package com.jalsanor.android.render_library.renderers;

public interface CheckingCodecListener {
    void codecChecked(boolean isCodecSupported);
}
