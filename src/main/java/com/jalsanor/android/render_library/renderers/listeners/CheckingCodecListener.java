/*
 * Callback receiving whether a codec check found the codec available.
 */
package com.jalsanor.android.render_library.renderers.listeners;

public interface CheckingCodecListener {
    void codecChecked(boolean isAvailable);
}
