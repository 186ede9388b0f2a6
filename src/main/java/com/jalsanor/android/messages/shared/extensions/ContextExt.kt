package com.jalsanor.android.messages.shared.extensions

import android.content.Context
import android.content.Intent

/**
 * Starts [intent] as the root of a fresh task: activities on top are cleared, the current task
 * is cleared, and the activity runs in a new task, so back does not return to the caller.
 */
fun Context.startActivityNewTask(intent: Intent) {
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
