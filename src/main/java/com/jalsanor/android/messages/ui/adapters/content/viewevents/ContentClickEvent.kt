/*
 * Carries a click action as a Runnable inside a value-equal event object.
 */
package com.jalsanor.android.messages.ui.adapters.content.viewevents

data class ContentClickEvent(val clickRunnable: Runnable)
