/*
 * Holds the request code, result code and optional Intent of an activity result.
 */
package com.facebook

import android.content.Intent

abstract class CallbackManager {

    data class ActivityResultParameters(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?
    )
}
