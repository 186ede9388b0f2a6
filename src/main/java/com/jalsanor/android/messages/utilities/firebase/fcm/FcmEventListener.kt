package com.jalsanor.android.messages.utilities.firebase.fcm

import com.google.firebase.messaging.FirebaseMessagingService

/**
 * Adds no behavior of its own; all message handling comes from FirebaseMessagingService.
 */
class FcmEventListener : FirebaseMessagingService()
