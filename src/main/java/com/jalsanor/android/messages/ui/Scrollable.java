/*
 * Declares a single scrollToTop operation that implementers use to return their content to its
 * top.
 */
package com.jalsanor.android.messages.ui;

public interface Scrollable {
    void scrollToTop();
}
