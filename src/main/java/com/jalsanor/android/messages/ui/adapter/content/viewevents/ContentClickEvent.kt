/*
 * Carries the action to run when a content item is clicked.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewevents

data class ContentClickEvent (
    val clickRunnable: Runnable
)
