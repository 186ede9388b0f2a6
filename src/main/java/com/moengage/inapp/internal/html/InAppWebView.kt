/*
 * WebView subclass that logs every key press reaching onKeyDown and every event passed to
 * dispatchKeyEvent, then returns the superclass result unchanged, so key handling behaves as in a
 * plain WebView.
 */
package com.moengage.inapp.internal.html

import android.content.Context
import android.view.KeyEvent
import android.webkit.WebView
import com.moengage.platform.internal.logger.Logger

/**
 * Extension of {@link android.webkit.WebView} to log Events
 */
internal class InAppWebView(context: Context) : WebView(context) {
    /**
     * Prefix of each message here; the message builder also reads it for id 0.
     */
    val tag = "InApp_11.2.0_InAppWebView"

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Logger.print {
            "$tag onKeyDown() : KeyCode: $keyCode" +
                " - Event: $event"
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        Logger.print {
            "$tag dispatchKeyEvent() : Event: $event"
        }
        return super.dispatchKeyEvent(event)
    }
}
