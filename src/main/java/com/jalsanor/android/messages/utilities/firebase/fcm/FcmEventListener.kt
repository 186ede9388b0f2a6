package com.jalsanor.android.messages.utilities.firebase.fcm

import android.content.Context

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.jalsanor.android.messages.utilities.JJLog

import timber.log.Timber

/**
 * Adds no message handling of its own; all message handling comes from FirebaseMessagingService.
 */
class FcmEventListener : FirebaseMessagingService() {

    /**
     * Asks Firebase for this install's push token and logs it once it is known; a failed request
     * is logged too and retried on the next start.
     */
    fun trackPushToken(context: Context) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.tag(TAG).d("push token for ${context.packageName}: ${task.result}")
            } else {
                Timber.tag(TAG).e(task.exception, "push token request failed")
            }
        }
    }

    companion object {
        private val TAG = JJLog.getNormalizedTag("FcmEventListener")
    }
}
