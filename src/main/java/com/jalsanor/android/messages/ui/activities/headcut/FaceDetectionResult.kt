/*
 * Pairs one detection run's diagnostics with the faces it produced, stored as image-relative
 * boxes.
 */
package com.jalsanor.android.messages.ui.activities.headcut

data class FaceDetectionResult(val meta: FaceDetectionMetaData, val faces: MutableList<DetectedFaceInfo>)
