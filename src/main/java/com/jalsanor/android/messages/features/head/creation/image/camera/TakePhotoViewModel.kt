/*
 * Gets a head template id from the head manager for a given creation flow, then passes a chosen
 * photo's Uri, source type and colour flag to the manager to update that template. setup must run,
 * and its result must arrive, before either update call. Both update calls read headTemplateId,
 * which stays 0 until then. Errors from every stream are logged under TAG and recorded with
 * Crashlytics rather than passed on.
 */
package com.jalsanor.android.messages.features.head.creation.image.camera

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.analytics.HeadSourceType
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.head.creation.headcut.DetectedFaceInfo
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.utilities.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TakePhotoViewModel(
    val headManager: HeadManager,
    val firebaseCrashlytics: FirebaseCrashlytics
) : ViewModel() {

    companion object {
        @JvmField
        val TAG = Log.getNormalizedTag(TakePhotoViewModel::class.java)
    }

    /**
     * Only setup's success callback writes this, on the main thread. It stays 0 if template
     * creation fails or has not finished.
     */
    var headTemplateId = 0L

    fun setup(headCreationFlow: HeadCreationFlow) {
        headManager.createHeadTemplate(headCreationFlow)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { headTemplateId = it },
                { throwable ->
                    Log.e(TAG, "error creating head template", throwable)
                    firebaseCrashlytics.recordException(throwable)
                }
            )
    }

    fun updateHeadTemplate(
        imageUri: Uri,
        sourceType: HeadSourceType,
        isColorFace: Boolean,
        detectedFaceInfoList: List<DetectedFaceInfo>?
    ) {
        // No subscribeOn or observeOn is set here, so the work runs wherever the returned stream
        // is set to run. A successful result is ignored.
        headManager.updateHeadTemplate(
            headId = headTemplateId,
            imageUri = imageUri,
            sourceType = sourceType,
            isColorFace = isColorFace,
            detectedFacesInfo = detectedFaceInfoList
        ).subscribe(
            { },
            { throwable ->
                Log.e(TAG, "error updating head template", throwable)
                firebaseCrashlytics.recordException(throwable)
            }
        )
    }

    fun updateHeadTemplate(
        imageUri: Uri,
        sourceType: HeadSourceType,
        isColorFace: Boolean
    ) {
        // Works like the overload above, but for photos without a detected-face list, and goes to
        // the manager's separate method for that case.
        headManager.updateHeadWithoutDetectedFacesTemplate(
            headId = headTemplateId,
            imageUri = imageUri,
            sourceType = sourceType,
            isColorFace = isColorFace
        ).subscribe(
            { },
            { throwable ->
                Log.e(TAG, "error updating head template", throwable)
                firebaseCrashlytics.recordException(throwable)
            }
        )
    }
}
