/*
 * Collects diagnostics for one face-detection run: image sizes, per-step timings, the number of
 * faces found, total elapsed time and any error. Callers pass the run's start time in milliseconds
 * to shutTiming or shutWithError. A null error means success.
 */
package com.jalsanor.android.messages.ui.activities.headcut

import com.jalsanor.android.messages.api.model.messages.Dimensions
import java.util.concurrent.TimeoutException

data class FaceDetectionMetaData(
    var originalDimensions: Dimensions? = null,
    var downsampledDimensions: Dimensions? = null,
    var photoSize: String = "",
    val timings: MutableMap<String, Long> = mutableMapOf(),
    var detectedCount: Int = 0,
    private var error: Throwable? = null,
    var timeTakenMS : Long = 0
) {
    fun setError(error: Throwable?) {
        this.error = error
    }
    fun isTimeoutError() = error is TimeoutException
    fun isSuccess() = error == null
    fun shutTiming(startTime: Long) {
        timeTakenMS = System.currentTimeMillis() - startTime
    }

    fun shutWithError(startTime: Long, error: Throwable) {
        shutTiming(startTime)
        this.error = error
    }
}
