/*
 * Holds the state of the head-positioning screen. Gesture start and end, matrix updates and image
 * load results are posted to MutableLiveData fields and exposed read-only. The gesture helper
 * writes headPositionChanged and _headPositioningState directly. headTemplateId and positionHelper
 * must be assigned before setDetectedFaceInfo runs, because both the loader and the repository
 * lookup use them.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import android.app.Application
import android.graphics.Matrix
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.features.head.creation.headcut.DetectedFaceInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class PositionHeadViewModel(
    application: Application,
    imageClipOrigins: HeadManager,
    val headTemplatesRepository: HeadTemplatesRepository,
    val preferences: ApplicationPreferences
) : AndroidViewModel(application) {

    companion object {
        val TAG: String = JJLog.getNormalizedTag("PositionHeadViewModel")
    }

    var headPositionChanged = false

    /**
     * This stays 0 until it is assigned. Each lookup uses whatever value is set at the moment it
     * runs.
     */
    var headTemplateId: Long = 0

    lateinit var positionHelper: PositionHelper

    val _headPositioningState = MutableLiveData<HeadPositioningState>()

    val _headPositionChange = MutableLiveData<HeadPositionChange>()

    val _loadImageState = MutableLiveData<LoadImageState>()

    val headPositioningState: LiveData<HeadPositioningState> get() = _headPositioningState

    val headPositionChange: LiveData<HeadPositionChange> get() = _headPositionChange

    val loadImageState: LiveData<LoadImageState> get() = _loadImageState

    lateinit var positionHeadGestureHelper: PositionHeadGestureHelper

    /**
     * The value is read from preferences only once. A missing head_location falls back to the
     * first-time type, which makes this true. valueOf throws if the stored name matches no
     * constant.
     */
    val isFtue: Boolean by lazy {
        val ftue = HeadLocationType.valueOf(
            preferences.prefs.getString("head_location", HeadLocationType.FirstTimeUserExperience.name)!!
        )
        ftue == HeadLocationType.FirstTimeUserExperience
    }

    /**
     * The result is cached on first read, so headTemplateId must be set before then. It is true
     * only outside the first-time flow, when the template holds two or more detected faces.
     */
    val isMultiChannelInFlow: Boolean by lazy {
        val headTemplate = headTemplatesRepository.findById(headTemplateId)
        !isFtue && headTemplate.detectedFaces.size > 1
    }

    /**
     * Loads the image off the main thread, placed so that the detected face (or, without one, the
     * whole image) sits in the mask, saves the adjustment scale to the template and posts the
     * loaded image.
     */
    fun setDetectedFaceInfo(detectedFace: DetectedFaceInfo?, viewRects: ViewRects) {
        // fromCallable emits the loader's single result. Because doOnNext comes before observeOn,
        // the template update runs on the io thread before the result moves to the main thread.
        Observable.fromCallable(PositionImageLoader(positionHelper, viewRects, detectedFace, 1f))
            .subscribeOn(Schedulers.io())
            .doOnNext { data ->
                headTemplatesRepository.headTemplateDao.update(
                    headTemplatesRepository.findById(headTemplateId).copy(adjustmentScale = data.headAdjustmentScale)
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                _loadImageState.postValue(LoadImageState.Loaded(data.bitmap, data.imageMatrix))
            }, { e ->
                Timber.tag(TAG).e(e, "Error loading image:")
                // This branch is reached if either the image load or the template update throws.
                _loadImageState.postValue(LoadImageState.Failed(e))
            })
    }

    fun onHeadMatrixChanged(headMatrix: Matrix) {
        Timber.tag(TAG).d("onHeadMatrixChanged : $headMatrix")
        // postValue can merge quick successive posts, so observers may see only the latest matrix.
        _headPositionChange.postValue(HeadPositionChange.UpdatedMatrix(headMatrix))
    }
}
