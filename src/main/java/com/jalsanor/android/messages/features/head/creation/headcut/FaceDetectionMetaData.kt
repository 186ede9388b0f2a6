package com.jalsanor.android.messages.features.head.creation.headcut

import com.jalsanor.android.messages.api.model.messages.Rect

/**
 * face detection results metadata
 */
data class FaceDetectionMetaData(
        var originalDimensions: Rect?,
        var downsampledDimensions: Rect?,
        var photoSize: String,
        var timings: Map<*, *>,
        var detectedCount: Int,
        var error: Throwable?,
        var timeTakenMS: Long
)
